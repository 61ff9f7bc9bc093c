/*
 * Replaces a MutableStateFlow's value with the result of an updater applied to its current value.
 */
package com.ralraria.chessup.ext

import kotlinx.coroutines.flow.MutableStateFlow

inline fun <T> MutableStateFlow<T>.update(updater: (T) -> T) {
    value = updater(value)
}
