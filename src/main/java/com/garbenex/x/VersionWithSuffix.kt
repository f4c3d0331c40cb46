/*
 * Parses strings like 2.5.5-SNAPSHOT into numeric parts [2, 5, 5] and suffix parts [SNAPSHOT].
 * Instances compare on their paired numeric parts, the last part can be bumped in place, and the
 * string is rebuilt from both lists.
 */
package com.garbenex.x

/**
 * 带后缀的版本号，
 * 例如： 2.5.5-SNAPSHOT
 */
class VersionWithSuffix private constructor() {

    private var version = mutableListOf<Long>()

    private var suffix = listOf<String>()

    constructor(version: String) : this() {
        val versions = version.split("-")
        // Non-numeric parts become -1, so "2.x" stores [2, -1].
        val versionNum = versions.firstOrNull()?.split(".")?.map { it.toLongOrNull() ?: -1L }?.toMutableList()
        val suffix = if (versions.size > 1) versions.subList(1, versions.size) else listOf()
        this.version = versionNum ?: mutableListOf(0)
        this.suffix = suffix
    }

    infix fun bigThan(other: VersionWithSuffix) = this.version.zip(other.version).firstOrNull { (l, r) -> l != r }?.let { (l, r) -> l > r } ?: false

    /**
     * Mutates this instance and returns it, so 2.5.5-SNAPSHOT becomes 2.5.6-SNAPSHOT.
     */
    fun plusOne(): VersionWithSuffix {
        if (version.isNotEmpty()) {
            version[version.lastIndex] = version[version.lastIndex] + 1
        } else {
            version.add(1)
        }
        return this
    }

    fun toStringVersion(): String {
        return version.joinToString(".") + if (suffix.isNotEmpty()) "-${suffix.joinToString("-")}" else ""
    }
}
