/*
 * Wraps a getter so that any Exception it throws becomes false, 0 or null instead of propagating.
 * A null result also becomes false or 0 where a default exists.
 */
package com.garbenex.x

fun booleanOrFalse(get: () -> Boolean?): Boolean {
    return try {
        get() ?: false
    } catch (e: Exception) {
        false
    }
}

fun stringOrNull(get: () -> String?): String? {
    return try {
        get()
    } catch (e: Exception) {
        null
    }
}

fun numberOrZero(get: () -> Number?): Number {
    return try {
        get() ?: 0
    } catch (e: Exception) {
        0
    }
}

/**
 * 失败返回为null
 */
fun <T : Any?> anyOrNull(get: () -> T): T? {
    return try {
        get()
    } catch (e: Exception) {
        null
    }
}
