/*
 * Extension helpers for maps and lists. They filter maps by value, look up first and last values,
 * merge two lists or two maps under different base rules, and add to collections while skipping
 * nulls or grouping values into lists. Each merge only reads its inputs and builds a new
 * collection, and an onMerge that returns null keeps the base value.
 */
package com.garbenex.x

fun <K, V> Map<K, V>.find(predicate: (V) -> Boolean) = this.filter { predicate.invoke(it.value) }

/**
 * First and last follow the map's iteration order, and the value of the pair is returned, not the
 * key.
 */
fun <K, V> Map<K, V>.firstOrNull() = this.toList().firstOrNull()?.second

fun <K, V> Map<K, V>.lastOrNull() = this.toList().lastOrNull()?.second

/**
 * This resolves to the Map firstOrNull above, so the result is the first matching value or null.
 */
fun <K, V> Map<K, V>.findFirstOrNull(predicate: (V) -> Boolean) = this.filter { predicate.invoke(it.value) }.firstOrNull()

fun <K, V> Map<K, V>.findLastOrNull(predicate: (V) -> Boolean) = this.filter { predicate.invoke(it.value) }.lastOrNull()

// The larger list is the base; items of the smaller one are merged in by index.
fun <E> List<E>.mergeOnLarger(
        other: List<E>,
        onMerge: (E, E) -> E?
): List<E> {
    // On equal sizes the receiver is the base. When other is larger, its elements become the first
    // onMerge argument. Sizes 3 and 2 give 3 items, with the third left unmerged.
    val thisIsBase = this.size >= other.size
    val bases = if (thisIsBase) this else other
    val refers = if (thisIsBase) other else this
    return ArrayList<E>().apply {
        bases.forEachIndexed { index, base ->
            add(refers.getOrNull(index)?.let {
                onMerge(base, it) ?: base
            } ?: base)
        }
    }
}

// The larger map is the base; values of the smaller one are merged in by key.
fun <K, V> Map<K, V>.mergeOnLarger(
        other: Map<K, V>,
        onMerge: (V, V) -> V?
): Map<K, V> {
    val thisIsBase = this.size >= other.size
    val bases = if (thisIsBase) this else other
    val refers = if (thisIsBase) other else this
    val merge = mutableMapOf<K, V>()
    bases.forEach { (key, base) ->
        merge[key] = refers[key]?.let {
            onMerge(base, it) ?: base
        } ?: base
    }
    return merge
}

fun <E> List<E>.mergeOnLeft(
        other: List<E>,
        onMerge: (E, E) -> E?
): List<E> = ArrayList<E>().apply {
    this@mergeOnLeft.forEachIndexed { index, item ->
        add(other.getOrNull(index)?.let {
            onMerge(item, it) ?: item
        } ?: item)
    }
}

fun <K, V> Map<K, V>.mergeOnLeft(
        other: Map<K, V>,
        onMerge: (V, V) -> V?
): Map<K, V> {
    val merge = mutableMapOf<K, V>()
    // The result has exactly the receiver's keys, so keys found only in other are dropped.
    this.forEach { (key, base) ->
        merge[key] = other[key]?.let {
            onMerge(base, it) ?: base
        } ?: base
    }
    return merge
}

fun <K, V> Map<K, V>.mergeAll(
        other: Map<K, V>,
        onMerge: (V, V) -> V?
): Map<K, V> {
    val merge = mutableMapOf<K, V>()
    this.forEach { (key, left) ->
        merge[key] = other[key]?.let {
            onMerge(left, it) ?: left
        } ?: left
    }
    // Keys found only in other are copied as they are; keys in both maps already hold the merged
    // value.
    other.forEach { (key, right) ->
        if (!merge.containsKey(key)) {
            merge[key] =  right
        }
    }
    return merge
}

// Each left item is merged with all clashing right items; right items that clash with no left item are appended.
fun <E> List<E>.mergeAll(
        other: List<E>,
        clash: (left: E, right: E) -> Boolean,
        onMerge: (left: E, right: E) -> E
): List<E> {
    val all = mutableListOf<E>()
    this.forEach { left ->
        val rights = other.filter { right -> clash(left, right) }
        if (rights.isEmpty()) {
            all.add(left)
        } else {
            // Clashing rights are folded in other's order, and each onMerge result feeds the next
            // one.
            all.add(rights.fold(left) { last, right -> onMerge(last, right) })
        }
    }
    other.forEach { right ->
        this.firstOrNull { left -> clash(left, right) } ?: all.add(right)
    }
    return all
}

fun <K, V> MutableMap<K, MutableList<V>>.putAndAdd(key: K, value: V) {
    if (this.containsKey(key)) {
        this[key]?.add(value)
    } else {
        this[key] = mutableListOf(value)
    }
}

fun <E> MutableList<E>.addNotNull(element: E?) {
    if (element != null) {
        this.add(element)
    }
}

fun <K, V> MutableMap<K, V>.putNotNull(key: K, value: V?) = value?.let { this.put(key, it) }
