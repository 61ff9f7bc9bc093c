/*
 * Maps each move suggestion to an integer code from 0 to 2, and NONE reuses OK's 1.
 */
@file:JvmName("BleSuggestionKt")

package com.zenlavia.chessup.ble.model

import com.ralraria.chessup.common.model.MoveSuggestion

fun MoveSuggestion.getBitColor() = when (this) {
    MoveSuggestion.BEST -> 2
    MoveSuggestion.OK -> 1
    MoveSuggestion.MISTAKE -> 0
    MoveSuggestion.NONE -> 1
}
