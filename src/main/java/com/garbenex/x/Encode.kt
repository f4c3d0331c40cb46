/*
 * Hashes the string's bytes with MD5 into lowercase hex, two digits per byte.
 */
package com.garbenex.x

import java.security.MessageDigest

fun String.md5(): String {
    val md5 = MessageDigest.getInstance("MD5")
    return md5.digest(this.toByteArray()).fold("") { last, value -> return@fold last + String.format("%02x", value) }
}
