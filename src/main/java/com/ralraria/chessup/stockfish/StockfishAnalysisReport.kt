package com.ralraria.chessup.stockfish

import com.ralraria.chessup.common.model.StockfishMoveSuggestion

/**
 * Model a set of possible continuations for the chess game.
 */
class StockfishAnalysisReport(
    private val isBlackTurn: Boolean,
    variations: List<StockfishMoveSuggestionData>,
    val bestMove: String
) {
    private val variations = mutableMapOf<String, StockfishMoveSuggestionData>()

    /**
     * Keyed by the first move, and a later variation with the same first move replaces the earlier
     * one. A variation with empty moves throws here.
     */
    init {
        variations.forEach { this.variations[it.moves[0]] = it }
    }

    fun getVariations(): List<StockfishMoveSuggestionData> {
        return variations.values.toList()
    }

    fun getSuggestionsMap(): Map<String, StockfishMoveSuggestion> {
        // This is null only when there are no variations, which gives an empty map.
        val maxScorePoints = variations.values.map { it.getScorePoints() }.maxOrNull()

        var result: MutableMap<String, StockfishMoveSuggestion> = mutableMapOf()

        if (maxScorePoints != null) {
            result =
                variations.map { Pair(it.key, StockfishMoveSuggestion.fromScorePoints(it.value.getScorePoints(), maxScorePoints)) }.toMap().toMutableMap()
        }

        return result
    }

    fun getMovePredictions(afterMove: String): List<String> {
        var predictions: List<String> = ArrayList()

        if (variations.isNotEmpty()) {
            val found = variations[afterMove]
            predictions = if (found != null) {
                found.moves.drop(1)
            } else {
                // For an unknown move, return the first stored variation's full line, including
                // its first move.
                variations.toList()[0].second.moves
            }
        }

        return predictions
    }
}
