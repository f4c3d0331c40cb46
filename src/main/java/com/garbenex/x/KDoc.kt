/*
 * Builds header text from an optional title, key/value pairs, an optional version and an optional
 * update stamp, one piece per line after margin trimming. The two public builders differ only in
 * whether the stamp is added. Any text can then be wrapped as KDoc comment lines.
 */
package com.garbenex.x

fun updateFileKDoc(
        title: String?,
        version: String?,
        vararg description: Pair<String, String?>
) = createUpdateFileKDoc(title, version, true, *description)

fun updateFileKDocWithoutUserAndTime(
        title: String?,
        version: String?,
        vararg description: Pair<String, String?>
) = createUpdateFileKDoc(title, version, false, *description)

private fun createUpdateFileKDoc(
        title: String?,
        version: String?,
        userAndTime: Boolean,
        vararg description: Pair<String, String?>
) = StringBuilder().also {
    if (title != null) {
        it.append(
                """
                |$title
                |"""
        )
    }

    // Each pair renders as "key: value", or as just the key when the value is null, one per line.
    description.forEach { (k, v) ->
        it.append(
                """
               |$k${v?.let { ": $it" } ?: ""} """

        )
    }

    if (version != null) {
        it.append(
                """
                |version: $version"""
        )
    }

    if (userAndTime) {
        it.append(
                """
                |update by: ${sysMyName()} 
                |       at: ${now().formatBy("yyyy-MM-dd HH:mm:ss")}
                """
        )
    }
}.toString().trimMargin()

/**
 * 把一段文本添加 kdoc 注释，并按行输出
 */
fun String.kdocToLines() : List<String> {
    val lines = mutableListOf<String>()
    // Blank text gives an empty list instead of an empty comment block.
    if (this.isNotBlank()) {
        lines.add("/**")
        split("\n").forEach {
            lines.add(" * $it")
        }
        lines.add(" */")
    }
    return lines
}
