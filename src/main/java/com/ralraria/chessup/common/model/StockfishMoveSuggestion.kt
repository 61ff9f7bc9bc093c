/*
 * Grades a move's quality, declared in order from BLUNDER up to BEST.
 */
package com.ralraria.chessup.common.model

enum class StockfishMoveSuggestion {
    BLUNDER,
    MISTAKE,
    INNACCURACY,
    GOOD,
    EXCELLENT,
    BEST;

    companion object
}
