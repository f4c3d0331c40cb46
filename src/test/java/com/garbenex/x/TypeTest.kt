/*
 * Checks the safe getters, each of which runs a block and falls back to false, null or zero when
 * the block returns null or throws.
 */
package com.garbenex.x

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

class TypeTest {

    /**
     * Being generic lets this one helper stand in for a throwing block of any result type.
     */
    private fun <T> fail(): T = throw IllegalStateException("no value")

    @Test
    fun safeGetters() {
        assertTrue(booleanOrFalse { true })
        assertFalse(booleanOrFalse { null })
        assertFalse(booleanOrFalse { fail() })
        assertEquals("s", stringOrNull { "s" })
        assertNull(stringOrNull { fail() })
        assertEquals(5, numberOrZero { 5 })
        assertEquals(0, numberOrZero { null })
        assertEquals(0, numberOrZero { fail() })
        assertEquals(listOf(1), anyOrNull { listOf(1) })
        assertNull(anyOrNull<List<Int>> { fail() })
    }
}
