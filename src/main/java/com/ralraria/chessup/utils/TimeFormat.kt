/*
 * Tells whether a time control adds an increment, is fixed, or is absent.
 */
package com.ralraria.chessup.utils

enum class TimeFormat {
    TimeIncrement, FixedTime, None
}
