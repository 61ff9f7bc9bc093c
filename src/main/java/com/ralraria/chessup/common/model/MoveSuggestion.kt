/*
 * Sorts candidate moves into MISTAKE, OK, BEST or NONE. One helper marks every legal move NONE.
 * The other turns an engine verdict into one of these classes according to the assistance level.
 */
package com.ralraria.chessup.common.model

enum class MoveSuggestion {
    MISTAKE,
    OK,
    BEST,
    NONE;

    companion object {
        /**
         * Repeated move strings collapse into one key, and an empty list gives an empty map.
         */
        fun convertLegalMovesToSuggestionsMap(moves: List<String>): Map<String, MoveSuggestion> {
            val map = mutableMapOf<String, MoveSuggestion>()
            moves.forEach { map[it] = NONE }
            return map
        }

        /**
         * Higher levels narrow what counts as BEST. At ONE every verdict except BLUNDER is BEST.
         * At FIVE only BEST stays BEST, GOOD and EXCELLENT drop to OK, and the three weaker
         * verdicts become MISTAKE.
         */
        fun fromStockfishSuggestion(
            suggestion: StockfishMoveSuggestion,
            assistanceLevel: AssistanceLevel,
        ): MoveSuggestion {
            return when (suggestion) {
                // ZERO maps every verdict to OK, even a blunder, so the engine's judgement is
                // never shown at that level.
                StockfishMoveSuggestion.BLUNDER -> {
                    when (assistanceLevel) {
                        AssistanceLevel.ZERO -> OK
                        else -> MISTAKE
                    }
                }
                // These middle branches list all six levels with no else, so adding an
                // AssistanceLevel value breaks compilation here until it is mapped, unlike the
                // BLUNDER and BEST branches.
                StockfishMoveSuggestion.MISTAKE -> {
                    when (assistanceLevel) {
                        AssistanceLevel.ZERO -> OK
                        // At ONE even an engine MISTAKE is shown as BEST, so only blunders are
                        // flagged.
                        AssistanceLevel.ONE -> BEST
                        AssistanceLevel.TWO, AssistanceLevel.THREE -> OK
                        AssistanceLevel.FOUR, AssistanceLevel.FIVE -> MISTAKE
                    }
                }
                StockfishMoveSuggestion.INNACCURACY -> {
                    when (assistanceLevel) {
                        AssistanceLevel.ZERO -> OK
                        AssistanceLevel.ONE, AssistanceLevel.TWO -> BEST
                        AssistanceLevel.THREE, AssistanceLevel.FOUR -> OK
                        AssistanceLevel.FIVE -> MISTAKE
                    }
                }
                StockfishMoveSuggestion.GOOD -> {
                    when (assistanceLevel) {
                        AssistanceLevel.ZERO -> OK
                        AssistanceLevel.ONE, AssistanceLevel.TWO, AssistanceLevel.THREE -> BEST
                        AssistanceLevel.FOUR, AssistanceLevel.FIVE -> OK
                    }
                }
                StockfishMoveSuggestion.EXCELLENT -> {
                    when (assistanceLevel) {
                        AssistanceLevel.ZERO -> OK
                        AssistanceLevel.ONE, AssistanceLevel.TWO, AssistanceLevel.THREE, AssistanceLevel.FOUR -> BEST
                        AssistanceLevel.FIVE -> OK
                    }
                }
                StockfishMoveSuggestion.BEST -> {
                    when (assistanceLevel) {
                        AssistanceLevel.ZERO -> OK
                        else -> BEST
                    }
                }
            }
        }
    }
}
