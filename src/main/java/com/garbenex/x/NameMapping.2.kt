package com.garbenex.x

fun mergeNameMapping(vararg mappings: Map<String, String>) = mutableMapOf<String, MutableSet<String>>().mergeNameMapping(*mappings)

/**
 * Collects every value a key has across all maps, without duplicates, and returns the receiver
 * itself.
 */
fun MutableMap<String, MutableSet<String>>.mergeNameMapping(vararg mappings: Map<String, String>): Map<String, Set<String>> {
    for (map in mappings) {
        for ((obfuscatedName, simpleName) in map.entries) {
            getOrPut(obfuscatedName) {
                mutableSetOf()
            }.add(simpleName)
        }
    }
    return this
}
