/*
 * Global logger that prints each message and, when writeToFile is set, appends it there with an
 * [E] or [D] prefix. The logging functions are replaceable vars. Tagged variants build the message
 * lazily and drop it below Logger.level.
 */
package com.garbenex.x

import java.io.File

object Logger {
    /**
     * With HIGH (99), DEFAULT-level tags (50) are dropped, while untagged d and e always log.
     */
    var level: Int = Level.HIGH

    object Level {
        const val CLOSE = Int.MAX_VALUE
        const val HIGH = 99
        const val DEFAULT = 50
        const val LOW = 10
        const val ALL = Int.MIN_VALUE
    }

    var writeToFile: File? = null

    fun doLog(msg: String, error: Boolean) {
        println(msg)
        writeToFile?.appendText("${if (error) "[E]" else "[D]"}$msg\n")
    }

    var d: (String) -> Unit = {
        doLog(it, false)
    }

    var e: (String) -> Unit = {
        doLog(it, true)
    }

    var da: (String, () -> String) -> Unit = { tag, msgAction ->
        dta(LogTag(tag), msgAction)
    }

    var ea: (String, () -> String) -> Unit = { tag, msgAction ->
        eta(LogTag(tag), msgAction)
    }

    var dta: (LogTag, () -> String) -> Unit = { tag, msgAction ->
        if (tag.level >= Logger.level)
            doLog("${tag.name}|${msgAction()}", false)
    }
    var eta: (LogTag, () -> String) -> Unit = { tag, msgAction ->
        if (tag.level >= Logger.level)
            doLog("${tag.name}|${msgAction()}", true)
    }
}
