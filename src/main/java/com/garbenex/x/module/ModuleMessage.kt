/*
 * Models a module's outcome as succeeded with an optional result, failed with a message and an
 * optional exception, or processing with an optional rate, and each renders a status-prefixed
 * text. Every message carries a mutable warnings list, which is appended to that text only when it
 * is non-empty.
 */
package com.garbenex.x.module

import com.garbenex.x.stackTraceToStringAD

sealed class ModuleMessage<T>(
    open val info: String? = null,
    val case: T? = null
) {
    object FrontEnd {
        var name = "Unknown"
        var version = "Unknown"
    }

    var warnings = mutableListOf<String>()

    class Succeeded<T>(
        info: String? = null,
        case: T? = null
    ) :
        ModuleMessage<T>(info, case) {
        override fun toString(): String {
            return "SUCCEEDED : $info " + this.warnings.let { if (it.isNotEmpty()) "\nWARNINGS : ${it.joinToString("\n")}" else "" }
        }
    }

    class Failed<T>(
        override val info: String,
        val exception: Exception? = null
    ) :
        ModuleMessage<T>(info) {
        override fun toString(): String {
            return "FAILED : $info " + this.warnings.let { if (it.isNotEmpty()) "\nWARNINGS : ${it.joinToString("\n")}" else "" } + " \n" + "${exception?.stackTraceToStringAD() ?: ""} "
        }
    }

    class Processing<T>(
        info: String? = null,
        val rate: Int? = null
    ) : ModuleMessage<T>(
        info
    ) {
        override fun toString(): String {
            // A null info or rate prints as the text null.
            return "PROCESSING : $info $rate " + this.warnings.let { if (it.isNotEmpty()) "\nWARNINGS : ${it.joinToString("\n")}" else "" }
        }
    }
}
