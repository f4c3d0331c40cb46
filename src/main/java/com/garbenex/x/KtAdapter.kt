/*
 * Thin wrappers over standard Kotlin calls for root-locale lowercasing and stack-trace text.
 */
package com.garbenex.x

import java.util.Locale

internal fun String.lowerCaseAD(): String {
    return this.toLowerCase(Locale.ROOT)
}

internal fun Throwable.stackTraceToStringAD(): String {
    return this.stackTraceToString()
}
