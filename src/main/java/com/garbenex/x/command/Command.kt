/*
 * Builds a command string from a template, filling its placeholders, and runs it through the
 * package-level execute.
 */
package com.garbenex.x.command

import java.io.File

abstract class Command(val dir: File? = null) {

    abstract val command: String

    open val variables: Map<String, String>? = null

    fun execute(): CommandResponse {
        return execute(processCommand(), dir)
    }

    private fun processCommand(): String {
        var result = command
        variables?.forEach { (t, u) ->
            result = result.replace('{' + t + '}', u, false)
        }
        return result
    }

}
