/*
 * Checks that md5 returns the lowercase hex digest, using the well-known digest of "abc".
 */
package com.garbenex.x

import kotlin.test.Test
import kotlin.test.assertEquals

class EncodeTest {

    @Test
    fun md5() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", "abc".md5())
    }
}
