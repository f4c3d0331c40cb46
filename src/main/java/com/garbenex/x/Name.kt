/*
 * Converts identifiers between Pascal, camel and snake case, and turns URI paths and package names
 * into such identifiers. The path helpers first strip the query and operator characters with
 * removeOperator, then work on the slash-separated segments with the case converters. The vararg
 * builders join their words with slashes so they can reuse the same path functions.
 */
package com.garbenex.x

import java.io.File

/**
 * 把PASCAL转为snake形式, 仅当长度>=2、不全为大写且不含分隔符时才插入分隔符
 *
 * @param upper 返回值是否为大写
 * @param separator 用作分隔符的字符串
 */
fun String.pascalToSnake(upper: Boolean = false, separator: CharSequence = "_"): String {
    // A string that is shorter than two characters, already all upper case, or already contains
    // the separator is only case-folded and never split.
    val result = if (length >= 2 && this != this.toUpperCase() && !this.contains(separator)) {
        buildString {
            var lastUnderline = 0
            this@pascalToSnake.forEachIndexed { index, char ->
                if (char.isUpperCase() && index > 0) {
                    // The last character counts as followed by a capital, so a trailing capital
                    // joins the run before it: aB becomes ab, but fooB becomes foo_b.
                    val nextUpper = if (index < this@pascalToSnake.length - 1) this@pascalToSnake[index + 1].isUpperCase() else true
                    // A separator goes before a capital when the next character is lower case, or
                    // when the capital does not directly follow the previous one, so an acronym
                    // stays together: HTTPServer gives HTTP_Server and then http_server.
                    if (!nextUpper || index > lastUnderline + 1) append(separator)
                    lastUnderline = index
                }
                append(char)
            }
        }
    } else this
    return if (upper) result.toUpperCase() else result.toLowerCase()
}

/**
 * 把大写的PASCAL分割为单词数组
 *
 * @param upper 返回值是否为大写
 */
fun String.pascalToWords(upper: Boolean = false): List<String> = pascalToSnake(upper, "-").split("-")

/**
 * 去除路径中的指定字符
 * 1. 去除所有?后的 queryMap
 * 2. 去除 @#$%{}&?= 字符, 并把 - 替换为 _
 */
fun String.removeOperator(): String {
    val path = substringBefore("?")
    // Inside the character class each symbol is literal, so every occurrence of any of them is
    // removed.
    val regex = Regex("[@#$%{}&?=]")
    return path.replace(regex, "").replace("-", "_")
}

/**
 * 按 snake 命名风格把 uri 的 path 连接成 String
 * @param upper 返回值是否为大写
 * @param separator 分隔符
 */
fun String.pathToSnake(upper: Boolean = false, separator: CharSequence = "_") =
    removeOperator().split("/").joinToString(separator) { it.pascalToSnake(upper, separator) }

/**
 * 按 camel 命名风格把 uri 的 path 连接成 String
 */
fun String.pathToCamel(): String {
    // flag holds the index of the last slash; starting at Int.MIN_VALUE means no index can equal
    // flag + 1 before the first slash, so the first character keeps its case.
    var flag = Int.MIN_VALUE
    val buffer = StringBuilder()
    removeOperator().forEachIndexed { index, c ->
        if (c != '/') {
            // The character right after a slash is upper-cased, so user/info-list becomes
            // userInfo_list here and then userInfoList through snakeToCamel.
            if (index == flag + 1) {
                buffer.append(c.uppercaseChar())
            } else {
                buffer.append(c)
            }
        } else {
            flag = index
        }
    }
    return buffer.toString().snakeToCamel()
}

fun String.uriToSnake(upper: Boolean = false, separator: String = "_"): String {
    val text = replace("://", separator).replace(".", separator).replace("/", separator).replace("-", separator)
    return if (upper) text.toUpperCase() else text.toLowerCase()
}

fun String.uriToPascal(): String = uriToSnake().snakeToPascal("_")

/**
 * main_data_is_null => MainDataIsNull
 * main_dataIsNull => MainDataIsNull
 */
fun String.snakeToPascal(separator: String = "_"): String = this.split(separator.toRegex()).dropLastWhile { it.isEmpty() }
    .map { if (it.isEmpty() || it[0].isUpperCase()) it else it[0].uppercaseChar().toString() + it.substring(1) }
    .fold(StringBuilder()) { acc, s -> acc.append(s) }.toString()

fun String.snakeToCamel() = snakeToPascal().pascalToCamel()

fun String.pascalToCamel() = if (isNotEmpty()) this[0].lowercaseChar().toString() + substring(1) else this

fun String.camelToPascal() = if (isNotEmpty()) this[0].uppercaseChar().toString() + substring(1) else this

fun toCamel(vararg words: String) = words.joinToString("/").pathToCamel()
fun toPascal(vararg words: String) = words.joinToString("/").pathToCamel().camelToPascal()
/**
 * words comes after parameters with defaults, so a plain string in first position would be taken
 * for upper; callers pass upper and separator first or name words.
 */
fun toSnake(upper: Boolean = false, separator: CharSequence = "_", vararg words: String) =
    words.joinToString("/").pathToSnake(upper, separator)

// 包名转为文件路径 com.example.utils => com/example/utils or com\example\utils
fun String.packageNameToFilePath() = replace(".", File.separator).toLowerCase()
