/*
 * Converts each Stockfish suggestion to a MoveSuggestion at the given assistance level, keeping
 * every key; an empty map gives an empty map.
 */
package com.ralraria.chessup.domain

import com.ralraria.chessup.common.model.AssistanceLevel
import com.ralraria.chessup.common.model.MoveSuggestion
import com.ralraria.chessup.common.model.StockfishMoveSuggestion
import javax.inject.Inject

class StockfishToChessUpSuggestionConversionUseCase @Inject constructor() {
    operator fun invoke(
        stockfishSuggestions: Map<String, StockfishMoveSuggestion>,
        assistanceLevel: AssistanceLevel,
    ): Map<String, MoveSuggestion> = stockfishSuggestions.mapValues { (_, value) ->
        MoveSuggestion.fromStockfishSuggestion(value, assistanceLevel)
    }
}
