/*
 * Runs a command line containing ;, &, |, && or || by splitting at the first operator, running the
 * left part as a process and recursing on the rest. Each response links to the one before it
 * through last, and under a pipe that earlier stdout becomes the next process's stdin. The
 * top-level execute logs the whole chain once it is done.
 */
package com.garbenex.x.command

import com.garbenex.x.Logger
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import kotlin.concurrent.thread

fun execute(command: String, dir: File? = null): CommandResponse {
    return executeCommands(command, dir, null, false).outputs {
        Logger.d(it)
    }
}

private fun executeCommands(command: String, dir: File?, last: CommandResponse?, pipe: Boolean): CommandResponse {
    // find takes the leftmost operator, so "a | b && c" runs a, then recurses on "b && c" with
    // pipe true; b then reads a's output, and c runs only if b exits 0.
    val match = OperationSymbol.REGEX.toRegex().find(command)
    return if (match != null) {
        val symbol = match.value.trim()
        // match.value includes the surrounding whitespace, so the rest starts after it, and both
        // sides are trimmed.
        val thisCommand = command.substring(0, match.range.first).trim()
        val nextCommand = command.substring(match.range.first + match.value.length).trim()
        executeCommandWithSymbol(thisCommand, dir, symbol, nextCommand, last, pipe)
    } else {
        // 只有執行命令
        executeCommand(command, dir, last, pipe)
    }
}


private fun executeCommandWithSymbol(command: String, dir: File?, operation: String, nextCommand: String, last: CommandResponse?, pipe: Boolean):CommandResponse {
    val executed = executeCommand(command, dir, last, pipe)
    if (operation.isNotBlank()) {
        // A trailing operator with nothing after it, as in "a ;", just returns a's response.
        if (nextCommand.isNotBlank()) {
            when (operation) {
                OperationSymbol.PIPING -> return executeCommands(nextCommand, dir, executed, true)
                OperationSymbol.SEQUENCE -> return executeCommands(nextCommand, dir, executed, false)
                OperationSymbol.AND -> {
                    return if (executed.succeed) {
                        executeCommands(nextCommand, dir, executed, false)
                    } else {
                        executed
                    }
                }
                OperationSymbol.OR -> {
                    return if (!executed.succeed) {
                        executeCommands(nextCommand, dir, executed, false)
                    } else {
                        executed
                    }
                }
                // BACKGROUND goes on to the next command once this one has finished, as SEQUENCE
                // does.
                OperationSymbol.BACKGROUND -> return executeCommands(nextCommand, dir, executed, false)
            }
        }
    }
    return executed
}


private fun executeCommand(command: String, dir: File?, last: CommandResponse?, pipe: Boolean): CommandResponse {
    // Runtime.exec splits the string at whitespace and starts the program directly, without a
    // shell; a null dir uses this process's working directory.
    val process = Runtime.getRuntime().exec(command, null, dir)

    if (last != null) {
        if (pipe) {
            // Feeds the previous output as stdin on its own thread, so a process that writes while
            // it reads cannot fill stdout first; writeLines closes the stream, so the process sees
            // end of input.
            thread { process.outputStream.writeLines(last.output) }
        }
    }

    // Drain stdout before waiting, and stderr on its own thread, so a full pipe buffer cannot block
    // the process
    thread { process.errorStream.readBytes() }
    val standardOutputLines = process.inputStream.toLines()
    // Waiting starts only after stdout has reached end of stream, and stderr bytes are read and
    // discarded.
    val exitCodeResult = process.waitFor()
    return CommandResponse(command, exitCodeResult, standardOutputLines, last)
}


private fun InputStream.toLines(): List<String> {
    val lines = ArrayList<String>()
    val reader = BufferedReader(InputStreamReader(this))
    while (true) {
        val line = reader.readLine()
        if (line == null) break else lines.add(line)
    }
    return lines
}

private fun OutputStream.writeLines(lines: List<String>) {
    BufferedWriter(OutputStreamWriter(this)).use { writer ->
        lines.forEach {
            writer.write(it)
            writer.newLine()
        }
        writer.flush()
    }
}
