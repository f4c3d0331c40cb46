/*
 * Checks that now returns the current epoch milliseconds and that formatBy agrees with
 * DateTimeFormatter in the system default zone.
 */
package com.garbenex.x

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class TimeTest {

    @Test
    fun time() {
        val before = System.currentTimeMillis()
        val now = now()
        // now must fall between two clock reads taken around it.
        assertTrue(now in before..System.currentTimeMillis())
        val expected = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(Instant.ofEpochMilli(now).atZone(ZoneId.systemDefault()))
        assertEquals(expected, now.formatBy("yyyy-MM-dd HH:mm:ss"))
    }
}
