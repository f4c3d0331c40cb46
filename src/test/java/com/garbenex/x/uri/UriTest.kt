/*
 * Checks that strings parse into Uri with a version segment inserted, that they print back as
 * text, and that malformed input gives null instead of throwing.
 */
package com.garbenex.x.uri

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

class UriTest {

    @Test
    fun uris() {
        // The version argument is placed between the authority and the path segments.
        val uri = "https://api.example.com/user/info".toUri("v1")
        assertEquals(Uri("https", "api.example.com", "v1", listOf("user", "info")), uri)
        assertEquals("https://api.example.com/v1/user/info", uri.toString())
        assertEquals("https://api.example.com", uri?.basicUri)
        assertEquals("https://host/v2/a/b", buildVersionUri("https", "host", "a/b", "v2"))
        assertEquals("v1", buildVersionPath("", "v1"))
        assertEquals("a", buildVersionPath("a", ""))
        assertEquals("https" to "host", "https://host/a".toSchemeAndAuthority())
        // Without a scheme separator, the whole string is the first element of the pair and the
        // second is empty.
        assertEquals("host" to "", "host".toSchemeAndAuthority())
    }

    @Test
    fun stringsThatAreNotUrisGiveNull() {
        // A missing scheme, an empty host, an empty authority before a path, and a doubled scheme
        // separator all give null.
        listOf("host/a", "https://", "://host", "https:///a", "a://b://c").forEach {
            assertNull(it.toUri(), it)
        }
    }
}
