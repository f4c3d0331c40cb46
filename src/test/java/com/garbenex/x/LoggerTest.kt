/*
 * Tests the global Logger by pointing its file output at a temporary file and reading back what
 * was written. Logger state is shared by every test, so restore resets the level and the file
 * after each test so that later tests do not inherit them.
 */
package com.garbenex.x

import java.io.File
import kotlin.io.path.createTempFile
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse

class LoggerTest {

    private val file: File = createTempFile().toFile()

    @AfterTest
    fun restore() {
        Logger.level = Logger.Level.HIGH
        Logger.writeToFile = null
    }

    @Test
    fun logging() {
        Logger.writeToFile = file
        // At DEFAULT, plain and tagged calls are all written, each prefixed with [D] or [E], and
        // tagged lines joined as tag|message.
        Logger.level = Logger.Level.DEFAULT
        Logger.d("hello")
        Logger.e("bad")
        Logger.da("tag") { "msg" }
        Logger.ea("tag") { "err" }
        Logger.dta(LogTag("high", Logger.Level.HIGH)) { "up" }
        Logger.eta(LogTag("high", Logger.Level.HIGH)) { "down" }
        assertEquals("[D]hello\n[E]bad\n[D]tag|msg\n[E]tag|err\n[D]high|up\n[E]high|down\n", file.readText())
    }

    @Test
    fun tagBelowLevelIsNotLoggedNorBuilt() {
        Logger.writeToFile = file
        // built proves that the message lambdas are never called when the tag is filtered out.
        var built = false
        // Without a level set here, neither a plain tag nor a LOW tag gets written.
        Logger.da("default") { built = true; "msg" }
        Logger.eta(LogTag("low", Logger.Level.LOW)) { built = true; "msg" }
        // CLOSE suppresses even a HIGH tag.
        Logger.level = Logger.Level.CLOSE
        Logger.dta(LogTag("high", Logger.Level.HIGH)) { built = true; "msg" }
        assertFalse(built)
        assertEquals("", file.readText())
    }
}
