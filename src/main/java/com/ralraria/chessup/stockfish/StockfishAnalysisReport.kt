/*
 * Indexes Stockfish variations by their first move and derives move ratings and predicted
 * continuations from them. Construction keys each variation by moves[0], so a later variation with
 * the same first move replaces an earlier one. suggestionsMap rates every entry against the
 * highest scorePoints through fromScorePoints, and getMovePredictions returns the rest of the
 * matching line.
 */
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
    private val variationsByMove = mutableMapOf<String, StockfishMoveSuggestionData>()

    init {
        // A variation with an empty move list makes this throw.
        variations.forEach { this.variationsByMove[it.moves[0]] = it }
    }

    val variations: List<StockfishMoveSuggestionData> get() {
        return variationsByMove.values.toList()
    }

    val suggestionsMap: Map<String, StockfishMoveSuggestion> get() {
        val maxScorePoints = variationsByMove.values.map { it.scorePoints }.maxOrNull()

        var result: MutableMap<String, StockfishMoveSuggestion> = mutableMapOf()

        if (maxScorePoints != null) {
            result =
                variationsByMove.map { Pair(it.key, StockfishMoveSuggestion.fromScorePoints(it.value.scorePoints, maxScorePoints)) }.toMap().toMutableMap()
        }

        return result
    }

    fun getMovePredictions(afterMove: String): List<String> {
        var predictions: List<String> = ArrayList()

        if (variationsByMove.isNotEmpty()) {
            val found = variationsByMove[afterMove]
            predictions = if (found != null) {
                found.moves.drop(1)
            } else {
                // For an unknown move, falls back to the first inserted variation's whole line,
                // first move included; mutableMapOf keeps insertion order.
                variationsByMove.toList()[0].second.moves
            }
        }

        return predictions
    }
}
