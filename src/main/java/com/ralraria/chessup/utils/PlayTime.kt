/*
 * Mutable clock reading in minutes, seconds and milliseconds, with two text forms.
 */
package com.ralraria.chessup.utils

data class PlayTime(
    var min: Int = 0,
    var sec: Int = 0,
    var ms: Int = 0,
    var timeText: String = "",
    var timeTextSecMS: String = ""
)
