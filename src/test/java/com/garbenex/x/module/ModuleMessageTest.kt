/*
 * Checks the toString text of the Succeeded, Failed and Processing messages, including their
 * trailing spaces and the WARNINGS line that appears only once a warning is added.
 */
package com.garbenex.x.module

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class ModuleMessageTest {

    @Test
    fun moduleMessages() {
        val succeeded = ModuleMessage.Succeeded("done", 1)
        assertEquals("SUCCEEDED : done ", succeeded.toString())
        succeeded.warnings.add("slow")
        assertEquals("SUCCEEDED : done \nWARNINGS : slow", succeeded.toString())

        val failed = ModuleMessage.Failed<Int>("bad", IllegalStateException("boom")).toString()
        // With an exception, the exception's own text follows the message line.
        assertTrue(failed.startsWith("FAILED : bad  \njava.lang.IllegalStateException: boom"))
        assertEquals("FAILED : bad  \n ", ModuleMessage.Failed<Int>("bad").toString())
        assertEquals("PROCESSING : half 50 ", ModuleMessage.Processing<Int>("half", 50).toString())
    }
}
