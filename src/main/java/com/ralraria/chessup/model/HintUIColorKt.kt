/*
 * Turns engine move ratings keyed by move text into hint colours grouped by the square a move
 * starts from.
 */
package com.ralraria.chessup.model

import com.ralraria.chessup.common.model.MoveSuggestion
import com.github.bhlangonijr.chesslib.Square

/**
 * NONE and OK both come out Cyan, so the board cannot tell them apart.
 */
fun MoveSuggestion.toUIColor(): HintUIColor {
    return when (this) {
        MoveSuggestion.BEST -> HintUIColor.Green
        MoveSuggestion.MISTAKE -> HintUIColor.Red
        MoveSuggestion.OK, MoveSuggestion.NONE -> HintUIColor.Cyan
    }
}

fun Map<String, MoveSuggestion>.suggestionsMapToUiHints(): Map<Square, List<HintUiModel>> {

    val mapValues = mutableMapOf<Square, MutableList<HintUiModel>>()
    this.forEach { (key, value) ->
        // Keys hold a move as source square followed by target square, e.g. "e2e4"
        val source = Square.fromValue(key.substring(0, 2).uppercase())
        // Any text after the fourth character is ignored, so a key such as "e7e8q" points at E8.
        val sink = Square.fromValue(key.substring(2, 4).uppercase())

        // Grouping by the start square: for {"e2e4": BEST, "e2e3": MISTAKE} the result is E2 →
        // [Green at E4, Red at E3].
        val sourceReceivedSinks = mapValues.getOrPut(source, { mutableListOf() })
        // Entries are appended without checking, so two keys with the same first four characters
        // add the same target twice.
        sourceReceivedSinks.add(HintUiModel(value.toUIColor(), sink))
    }
    return mapValues
}
