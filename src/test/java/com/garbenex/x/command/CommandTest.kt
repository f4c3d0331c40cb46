/*
 * Runs real shell commands in a temporary directory holding a.txt, so ls, echo, wc, seq, cat and
 * sh must be on the path. It checks placeholder substitution, output captured per line, and how
 * the sequence, and, or, background and pipe operators choose what runs next. It also checks that
 * heavy stderr output and long pipes finish within a timeout.
 */
package com.garbenex.x.command

import com.garbenex.x.Logger
import java.io.File
import java.time.Duration
import org.junit.jupiter.api.Assertions.assertTimeoutPreemptively
import kotlin.io.path.createTempDirectory
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class CommandTest {

    private val dir = createTempDirectory().toFile().also { File(it, "a.txt").writeText("a") }

    private class ListFile(dir: File, name: String) : Command(dir) {
        /**
         * The placeholder appears twice to prove that every occurrence is substituted.
         */
        override val command = "ls {name} {name}"
        override val variables = mapOf("name" to name)
    }

    @Test
    fun runningCommands() {
        val response = ListFile(dir, "a.txt").execute()
        assertTrue(response.succeed)
        assertEquals("ls a.txt a.txt", response.command)
        assertEquals(listOf("a.txt", "a.txt"), response.output)
        val printed = mutableListOf<String>()
        // outputs reports each command run, with its exit code and output lines, in run order.
        execute("echo hi ${OperationSymbol.SEQUENCE} ls", dir).outputs { printed.add(it) }
        assertEquals(
            listOf(" COMMAND : echo hi", "   EXIT CODE : 0", "   OUT : hi", " COMMAND : ls", "   EXIT CODE : 0", "   OUT : a.txt"),
            printed
        )
        // The script floods stderr before it writes to stdout, and the timeout fails the test if
        // the run stalls.
        val script = File(dir, "err.sh").apply { writeText("head -c 200000 /dev/zero >&2\necho done\n") }
        assertEquals(listOf("done"), assertTimeoutPreemptively<CommandResponse>(Duration.ofSeconds(20)) { execute("sh ${script.absolutePath}", dir) }.output)
    }

    @Test
    fun operatorsChooseWhatRunsNext() {
        // The response names ls missing as the failing command and reports no success.
        val failed = execute("ls missing && echo a ; echo b", dir)
        assertFalse(failed.succeed)
        assertEquals("ls missing", failed.command)
        // The output comes from the last command run, which after && is echo a.
        assertEquals(listOf("a"), execute("echo x && echo a", dir).output)
        assertEquals(listOf("x"), execute("echo x || echo y", dir).output)
        assertEquals(listOf("y"), execute("ls missing || echo y", dir).output)
        assertEquals(listOf("z"), execute("ls missing ; echo z", dir).output)
        // With &, the response holds the command after it, and the backgrounded one is reached
        // through last.
        val background = execute("echo a & echo b", dir)
        assertEquals(listOf("b"), background.output)
        assertEquals(listOf("a"), background.last?.output)
        // trim removes any padding that wc puts around the count.
        assertEquals(listOf("3"), execute("echo a b c | wc -w", dir).output.map { it.trim() })
        val log = Logger.d
        // Debug logging is muted while 100000 lines pass through the pipe, and restored in finally
        // so that other tests keep it.
        Logger.d = {}
        try {
            assertEquals(listOf("100000"), assertTimeoutPreemptively<CommandResponse>(Duration.ofSeconds(20)) { execute("seq 1 100000 | cat | wc -l", dir) }.output.map { it.trim() })
        } finally {
            Logger.d = log
        }
    }
}
