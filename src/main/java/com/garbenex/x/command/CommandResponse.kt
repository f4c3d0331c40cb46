/*
 * Holds one command's exit code and stdout, linked to the response of the command run before it.
 */
package com.garbenex.x.command

data class CommandResponse(val command: String, val exitCode: Int, val output: List<String>, val last: CommandResponse?) {

    val succeed: Boolean
        get() = exitCode == 0

    fun outputs(msg: (String) -> Unit): CommandResponse {
        // Recursing first prints the earlier commands, oldest first.
        this.last?.outputs(msg)
        msg(" COMMAND : $command")
        msg("   EXIT CODE : $exitCode")
        output.forEach { msg("   OUT : $it") }
        return this
    }
}
