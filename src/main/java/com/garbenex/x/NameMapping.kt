/*
 * Gives identifiers replacement names decided by a rule. Each recorded name is keyed by itself
 * minus the suffix the rule returns, takes the rule's name through nameBox only the first time,
 * and is counted on every call. All occurrences should be recorded with mapping before use is
 * called, because use swaps in the alias only once a key's count reaches threshold.
 */
package com.garbenex.x

/**
 * 起名机
 * @param rule 制定规则, 返回值为 (起名, 需要保留的后缀)
 */
class NameMapping(private val threshold: Int = 2, val rule: (name: String) -> Pair<String, String>) {

    private val nameBox = NameBox()

    val mapping = mutableMapOf<String, String>()
    val mappingCount = mutableMapOf<String, Int>()

    /** 用于记录名称 */
    fun mapping(original: String) {
        val answer = rule(original)
        val subOriginal = original.removeSuffix(answer.second)
        if (subOriginal !in mapping) {
            mapping[subOriginal] = nameBox.useName(answer.first)
        }
        // Repeats are counted too, so with threshold 2 a key recorded twice, such as BarDto under
        // rule suffix Dto, is replaced in use by its alias plus Dto.
        mappingCount[subOriginal] = mappingCount.getOrDefault(subOriginal, 0) + 1
    }

    /** 用于使用别名 */
    fun use(original: String): String {
        // The rule runs again to find the suffix, so it must give the same suffix here as when the
        // name was recorded.
        val suffix = rule(original).second
        val subOriginal = original.removeSuffix(suffix)
        return if (!overThreshold(subOriginal)) original else (mapping[subOriginal] + suffix)
    }

    /** 获取差异名称 [Pair(first=origin, second=mapping)] */
    fun getMappingManyTimes(): List<Pair<String, String>> = mapping.mapNotNull { (subOriginal, simple) ->
        if (overThreshold(subOriginal) && subOriginal != simple) subOriginal to simple else null
    }

    private fun overThreshold(original: String) = mappingCount.getOrDefault(original, 0) >= threshold

}

fun mergeNameMapping(vararg mappings: Map<String, String>) = mutableMapOf<String, MutableSet<String>>().mergeNameMapping(*mappings)

fun MutableMap<String, MutableSet<String>>.mergeNameMapping(vararg mappings: Map<String, String>): Map<String, Set<String>> {
    for (map in mappings) {
        for ((obfuscatedName, simpleName) in map.entries) {
            getOrPut(obfuscatedName) {
                mutableSetOf()
            }.add(simpleName)
        }
    }
    // The receiver itself is returned, so values from every map gather in it, and a repeated value
    // under one key is stored once.
    return this
}
