/*
 * Compares dotted version strings by their first differing numeric part. Parts that do not parse
 * count as 0, and extra trailing parts are ignored, so "1.2.1" versus "1.2" gives false.
 */
package com.garbenex.x

// 判断字符串类型版本号大小
fun String.versionBigThan(other: String): Boolean {
    val left: List<Int> = split(".").map { it.toIntOrNull() ?: 0 }
    val right: List<Int> = other.split(".").map { it.toIntOrNull() ?: 0 }
    return left.zip(right).firstOrNull { (l, r) -> l != r }?.let { (l, r) -> l > r } ?: false
}
