/*
 * Names a log source whose level must reach Logger.level to log.
 */
package com.garbenex.x

data class LogTag(val name: String, val level: Int = Logger.Level.DEFAULT)
