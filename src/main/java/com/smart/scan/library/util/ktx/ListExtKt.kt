/*
 * Bounds-checked list lookups: an index outside 0 until size, or any index on an empty list,
 * yields null or the given default.
 */
package com.smart.scan.library.util.ktx

fun <T> List<T>.getOrNull(position: Int): T? {
    return if (!isEmpty() && position >= 0 && position < size) {
        this[position]
    } else {
        null
    }
}

fun <T : Any> List<T>.getOrDefault(position: Int, def: T): T {
    return if (!isEmpty() && position >= 0 && position < size) {
        this[position]
    } else {
        def
    }
}
