/*
 * Holds a parsed URI and rebuilds text forms from its parts.
 */
package com.garbenex.x.uri

data class Uri(
    val scheme: String,
    val authority: String,
    val version: String,
    val paths: List<String>?
) {
    val basicUri: String
        get() = buildUri(scheme, authority)

    val path: String?
        get() = paths?.joinToString("/")
    val versionPath: String
        get() = buildVersionPath(path ?: "", version)

    override fun toString(): String {
        return "$basicUri/$versionPath"
    }
}
