/*
 * Orders suggestions by the position rating BoardAlgebraicConversionUtils computes from each map
 * key, lowest first; sortedBy is stable, so ties keep the map's iteration order.
 */
package com.zenlavia.chessup.ble.suggestions

import com.zenlavia.chessup.ble.ext.BoardAlgebraicConversionUtils
import com.ralraria.chessup.common.model.MoveSuggestion

object SuggestionsUtil {
    fun sortSuggestionsByPositionRating(suggestions: Map<String, MoveSuggestion>): List<MoveSuggestion> {
        val sortedEntries = suggestions.entries
            .sortedBy { BoardAlgebraicConversionUtils.getPositionRating(it.key) }
        return sortedEntries.map { it.value }
    }
}
