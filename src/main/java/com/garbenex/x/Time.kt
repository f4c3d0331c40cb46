/*
 * Reads the current epoch-millisecond time and formats such a value with a date pattern.
 */
package com.garbenex.x

import java.text.SimpleDateFormat
import java.util.Locale

fun now() = System.currentTimeMillis()

fun Long.formatBy(formatter: String): String = SimpleDateFormat(formatter, Locale.getDefault(Locale.Category.FORMAT)).format(this)
