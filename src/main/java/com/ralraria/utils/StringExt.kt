/*
 * Small, pure String extension helpers for light text cleanup.
 */
package com.ralraria.utils

internal fun String.nullIfEmpty(): String? = if (isEmpty()) null else this

fun String.removeSuffixStartedWith(token: String): String {
    // Cuts at the last match, so "a.b.c" with "." gives "a.b".
    val suffixIndex = lastIndexOf(token)
    if (suffixIndex < 0) {
        return this
    }
    return substring(0, suffixIndex)
}

fun String.removeDashes(): String {
    return this.filterNot { it == '-' }
}
