/*
 * Shell-like operators that split a command line, and a regex matching any of them.
 */
package com.garbenex.x.command

object OperationSymbol {

    const val SEQUENCE = ";"

    const val BACKGROUND = "&"

    const val PIPING = "|"

    const val AND = "&&"

    const val OR = "||"

    /**
     * && and || come before & and |, so the two-character operators match whole.
     */
    val REGEX = "\\s*(" + Regex.escape(SEQUENCE) + "|" + Regex.escape(AND) + "|" + Regex.escape(OR) + "|" + Regex.escape(BACKGROUND) + "|" + Regex.escape(PIPING) + ")\\s*"

}
