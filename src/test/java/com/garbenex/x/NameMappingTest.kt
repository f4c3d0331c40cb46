/*
 * Checks that NameMapping rewrites only names mapped at least threshold times, and that
 * mergeNameMapping collects every distinct value seen for each key.
 */
package com.garbenex.x

import kotlin.test.Test
import kotlin.test.assertEquals

class NameMappingTest {

    @Test
    fun nameMapping() {
        // With threshold 2, UserServiceImpl is mapped twice and becomes UImpl, while OrderService
        // is mapped once and is returned unchanged.
        val names = NameMapping(threshold = 2) { it.take(1) to "Impl" }
        names.mapping("UserServiceImpl")
        names.mapping("UserServiceImpl")
        names.mapping("OrderService")
        assertEquals("UImpl", names.use("UserServiceImpl"))
        assertEquals("OrderService", names.use("OrderService"))
        assertEquals(listOf("UserService" to "U"), names.getMappingManyTimes())

        val merged = mergeNameMapping(mapOf("a" to "x"), mapOf("a" to "x", "b" to "y"), mapOf("a" to "z"))
        assertEquals(mapOf("a" to setOf("x", "z"), "b" to setOf("y")), merged)
    }
}
