package com.garbenex.x.uri

fun buildUri(scheme: String, authority: String) = "$scheme://$authority"

/**
 * Skips empty parts so no slash doubles: path a/b with v1 gives v1/a/b, and an empty path gives
 * just v1.
 */
fun buildVersionPath(path: String, version: String): String {
    return if (version.isNotEmpty()) {
        if (path.isNotEmpty()) "$version/$path" else version
    } else {
        path
    }
}

fun buildVersionUri(baseUri: String, path: String, version: String): String {
    return "$baseUri/" + buildVersionPath(path, version)
}

fun buildVersionUri(scheme: String, authority: String, path: String, version: String): String {
    return buildVersionUri(buildUri(scheme, authority), path, version)
}

fun String.toSchemeAndAuthority(): Pair<String, String> {
    val schemeAndAuthority = this.split("://")
    val scheme = schemeAndAuthority.getOrNull(0) ?: ""
    val authority = schemeAndAuthority.getOrNull(1)?.split("/")?.getOrNull(0) ?: ""
    return scheme to authority
}

/**
 * Returns null unless exactly one :// splits two non-blank sides and the authority is non-blank;
 * version is taken from the argument, not the string.
 */
fun String.toUri(version: String = ""): Uri? {
    val fullPath = this.split("://")
    return if (fullPath.size != 2 || fullPath[0].isBlank() || fullPath[1].isBlank()) {
        null
    } else {
        val scheme = fullPath[0]
        val schemeSpecificPart = fullPath[1].split("/")
        if (schemeSpecificPart.isEmpty() || schemeSpecificPart[0].isBlank()) {
            null
        } else {
            val authority = schemeSpecificPart[0]
            val urlPath = schemeSpecificPart.let { if (it.size == 1) null else it.subList(1, it.size) }
            Uri(scheme, authority, version, urlPath)
        }
    }
}
