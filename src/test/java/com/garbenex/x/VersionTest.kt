/*
 * Tests dotted version comparison, versions with a suffix, and VersionCreator caching its value.
 */
package com.garbenex.x

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class VersionTest {

    @Test
    fun versions() {
        // Parts compare as numbers, not text, so 10 beats 9; equal versions are not bigger.
        assertTrue("1.10".versionBigThan("1.9"))
        assertFalse("1.9".versionBigThan("1.10"))
        assertFalse("1.0".versionBigThan("1.0"))

        val snapshot = VersionWithSuffix("2.5.5-SNAPSHOT")
        // The suffix does not lower the number, so 2.5.5-SNAPSHOT still ranks above 2.5.4.
        assertTrue(snapshot bigThan VersionWithSuffix("2.5.4"))
        assertFalse(VersionWithSuffix("2.5.4") bigThan snapshot)
        // plusOne raises the last number and keeps the suffix.
        assertEquals("2.5.6-SNAPSHOT", snapshot.plusOne().toStringVersion())
        assertEquals("1.2", VersionWithSuffix("1.2").toStringVersion())
    }

    @Test
    fun cachedVersion() {
        var calls = 0
        // The block must run only once, with later reads reusing the result.
        val creator = VersionCreator { calls++; "1.0.$calls" }
        assertEquals("1.0.1", creator.version)
        assertEquals("1.0.1", creator.version)
        assertEquals(1, calls)
    }

    @Test
    fun failedVersionIsNotCached() {
        var fail = true
        val creator = VersionCreator { if (fail) throw IllegalStateException("not yet") else "2.0" }
        // A block that throws is not cached, so the next read runs it again.
        assertFailsWith<IllegalStateException> { creator.version }
        fail = false
        assertEquals("2.0", creator.version)
    }
}
