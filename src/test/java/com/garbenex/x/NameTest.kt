/*
 * Lists expected outputs for the case and path conversion helpers, covering acronyms, separators,
 * stray underscores, URL punctuation and package paths, plus NameBox producing unique names.
 */
package com.garbenex.x

import java.io.File
import kotlin.test.Test
import kotlin.test.assertEquals

class NameTest {

    @Test
    fun nameConversion() {
        // A run of capitals stays one word until its last capital, which starts the next word, so
        // the result is http, server, name.
        assertEquals("http_server_name", "HTTPServerName".pascalToSnake())
        assertEquals("MY_URL", "myURL".pascalToSnake(true))
        assertEquals(listOf("user", "info"), "UserInfo".pascalToWords())
        // Braces are stripped, the query after ? is dropped, and hyphens become underscores.
        assertEquals("/user/id/info_list", "/user/{id}/info-list?x=1".removeOperator())
        assertEquals("user_info_list", "user/InfoList".pathToSnake())
        assertEquals("userInfoList", "user/info_list".pathToCamel())
        assertEquals("https_api_example_com_v1", "https://api.example.com/v1".uriToSnake())
        assertEquals("HttpsApiExampleComV1", "https://api.example.com/v1".uriToPascal())
        assertEquals("MainDataIsNull", "main_dataIsNull".snakeToPascal())
        // Leading and doubled underscores produce no empty words.
        assertEquals("MainData", "_main__data".snakeToPascal())
        assertEquals("mainDataIsNull", "main_data_is_null".snakeToCamel())
        assertEquals("userInfo", "UserInfo".pascalToCamel())
        assertEquals("UserInfo", "userInfo".camelToPascal())
        assertEquals("userInfo", toCamel("user", "info"))
        assertEquals("UserInfo", toPascal("user", "info"))
        assertEquals("USER-INFO-LIST", toSnake(true, "-", "User", "InfoList"))
        // Segments are lowercased and joined with File.separator, so the expected value depends on
        // the platform.
        assertEquals("com${File.separator}example${File.separator}utils", "com.Example.utils".packageNameToFilePath())
    }

    @Test
    fun pascalToSnakeOnlyRecasesWhatItMustNotSplit() {
        // An all-capitals word is only lowercased, not split letter by letter, and an existing
        // underscore is not doubled.
        assertEquals("url", "URL".pascalToSnake())
        assertEquals("A", "a".pascalToSnake(true))
        assertEquals("my_name", "my_Name".pascalToSnake())
    }

    @Test
    fun uniqueNames() {
        val box = NameBox()
        // A repeated name gets a counter that starts at 1, so the third a becomes a2.
        assertEquals(listOf("a", "a1", "a2", "b"), listOf("a", "a", "a", "b").map { box.useName(it) })
    }
}
