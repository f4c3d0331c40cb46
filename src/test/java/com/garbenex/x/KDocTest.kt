/*
 * Checks the kdoc text builders: a title, a blank line, key-value lines, version and user lines, a
 * timestamp line, and the wrapping of text into comment lines.
 */
package com.garbenex.x

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class KDocTest {

    @Test
    fun kdocText() {
        val lines = updateFileKDoc("Title", "1.2", "author" to "me", "draft" to null).lines().map { it.trimEnd() }
        assertEquals(listOf("Title", "", "author: me", "draft", "version: 1.2", "update by: ${System.getProperty("user.name")}"), lines.take(6))
        // The timestamp changes on every run, so only its shape is matched.
        assertTrue(Regex("""\s+at: \d{4}-\d\d-\d\d \d\d:\d\d:\d\d""").matches(lines[6]))
        assertEquals(7, lines.size)
        // Without the user and time lines, a null version adds nothing, and the pair line keeps a
        // trailing space.
        assertEquals("T\n\nversion: 1 ", updateFileKDocWithoutUserAndTime("T", null, "version" to "1"))
        assertEquals(listOf("/**", " * a", " * b", " */"), "a\nb".kdocToLines())
    }
}
