/*
 * Checks the map and list helpers by comparing whole results built from small literal collections.
 * The helpers covered are lookups by position or predicate, grouping and null-skipping adds, and
 * merges where a combining function settles the value for keys or indexes found on both sides.
 * List results are compared element by element, so their order matters.
 */
package com.garbenex.x

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

class CollectionTest {

    @Test
    fun mapLookupsAndAddHelpers() {
        val map = mapOf("a" to 1, "b" to 2, "c" to 3)
        // find keeps every matching entry as a map, while firstOrNull and lastOrNull return values
        // in insertion order, here 1 and 3.
        assertEquals(mapOf("b" to 2, "c" to 3), map.find { it > 1 })
        assertEquals(1, map.firstOrNull())
        assertEquals(3, map.lastOrNull())
        assertNull(emptyMap<String, Int>().firstOrNull())
        assertEquals(2, map.findFirstOrNull { it > 1 })
        assertEquals(3, map.findLastOrNull { it > 1 })
        assertNull(map.findFirstOrNull { it > 3 })

        val groups = mutableMapOf<String, MutableList<Int>>()
        // putAndAdd creates the list on the first use of a key and appends on later uses, so "a"
        // collects 1 then 2.
        groups.putAndAdd("a", 1)
        groups.putAndAdd("a", 2)
        groups.putAndAdd("b", 3)
        assertEquals(mapOf("a" to listOf(1, 2), "b" to listOf(3)), groups)

        val list = mutableListOf<Int>()
        list.addNotNull(null)
        list.addNotNull(1)
        assertEquals(listOf(1), list)
        val values = mutableMapOf<String, Int>()
        values.putNotNull("none", null)
        values.putNotNull("one", 1)
        assertEquals(mapOf("one" to 1), values)
    }

    @Test
    fun mergingListsAndMaps() {
        val sum: (Int, Int) -> Int? = { left, right -> left + right }
        // mergeOnLeft keeps the left size: index 0 gives 1+10=11, and indexes 1 and 2 have no
        // partner, so they stay unchanged.
        assertEquals(listOf(11, 2, 3), listOf(1, 2, 3).mergeOnLeft(listOf(10), sum))
        // When the combiner returns null, the left element is kept as it was.
        assertEquals(listOf(1), listOf(1).mergeOnLeft(listOf(10)) { _, _ -> null })
        // Key c exists only on the right, so mergeOnLeft drops it; mergeAll on the next line adds
        // it.
        assertEquals(mapOf("a" to 11, "b" to 2), mapOf("a" to 1, "b" to 2).mergeOnLeft(mapOf("a" to 10, "c" to 3), sum))
        assertEquals(mapOf("a" to 11, "b" to 2, "c" to 3), mapOf("a" to 1, "b" to 2).mergeAll(mapOf("a" to 10, "c" to 3), sum))
        assertEquals(
            listOf("a1a2a3", "b1", "c1"),
            listOf("a1", "b1").mergeAll(listOf("a2", "a3", "c1"), { left, right -> left[0] == right[0] }) { left, right -> left + right }
        )
    }

    @Test
    fun mergeOnLargerTakesTheLargerAsBase() {
        val join: (String, String) -> String? = { base, refer -> base + refer }
        // The longer list is the base and the shorter one is the refer argument, so both call
        // orders join x+a, not a+x.
        assertEquals(listOf("xa", "y"), listOf("a").mergeOnLarger(listOf("x", "y"), join))
        assertEquals(listOf("xa", "y"), listOf("x", "y").mergeOnLarger(listOf("a"), join))
        // With equal sizes the receiver is the base, giving a+b. The map case works the same way:
        // the larger map's "2" is joined with "1" to give "21".
        assertEquals(listOf("ab"), listOf("a").mergeOnLarger(listOf("b"), join))
        assertEquals(mapOf("k" to "21", "n" to "3"), mapOf("k" to "1").mergeOnLarger(mapOf("k" to "2", "n" to "3"), join))
    }
}
