/*
 * Hands out unique names: first use returns the name, repeats add 1, 2, giving "a", "a1", "a2".
 */
package com.garbenex.x

class NameBox {
    private val consumedName = mutableMapOf<String, Int>()
    fun useName(name: String): String {
        val nameIndex = (consumedName.getOrDefault(name, -1) + 1).also {
            consumedName[name] = it
        }
        return if (nameIndex > 0) {
            "$name$nameIndex"
        } else {
            name
        }
    }
}
