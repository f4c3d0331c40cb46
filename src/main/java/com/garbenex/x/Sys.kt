package com.garbenex.x

/**
 * The name of the user running the program, for the "update by:" line of a kdoc.
 */
fun sysMyName(): String = System.getProperty("user.name")
