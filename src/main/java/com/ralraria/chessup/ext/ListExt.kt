/*
 * Two list helpers driven by a caller-supplied key function: one appends only when the key is new,
 * and one builds a map from keys to elements.
 */
package com.ralraria.chessup.ext

fun <K, T> MutableList<T>.addIfKeyNotExists(
    value: T,
    keyProvider: (T) -> K
): Boolean {
    // Compares keys with ==; returns true when the value was appended and false when an element
    // with an equal key already exists.
    return if (find { keyProvider(it) == keyProvider(value) } == null) {
        add(value)
        true
    } else {
        false
    }
}

/**
 * When keys repeat, later elements overwrite earlier ones, so [a1, a2] with equal keys maps to a2.
 */
fun <K, T> List<T>.groupByDistinct(keyProvider: (T) -> K): Map<K, T> {
    val map = mutableMapOf<K, T>()
    forEach { value ->
        map[keyProvider(value)] = value
    }

    return map
}
