/*
 * Declares the engine operations the app relies on. Two setters and a getter tune engine strength
 * and search depth. performMoveAnalysis turns a FEN position into an analysis report. getAIMove
 * and compensateForLowAILevel pick a move from scored variations according to an EloLevelType.
 */
package com.ralraria.chessup.stockfish

import com.ralraria.chessup.common.model.EloLevelType

interface StockfishRepository {
    fun setSkillLevel(level: Int)

    fun getAIMove(
        variations: List<StockfishMoveSuggestionData>,
        numberOfMovesMadeInGame: Int,
        eloLevel: EloLevelType,
        lossDebt: Long
    ): StockfishMoveSuggestionData?

    fun compensateForLowAILevel(
        variations: List<StockfishMoveSuggestionData>?,
        numberOfMovesMadeInGame: Int,
        eloLevelType: EloLevelType
    ): String?

    suspend fun performMoveAnalysis(
        fenString: String,
        isDoingAnalysis: Boolean,
        variationCount: Int = 499,
        forceCancel: Boolean = false,
        moves: String = "",
    ): StockfishAnalysisReport

    fun setSearchDepth(searchDepth: Int)

    fun getSearchDepth(): Int

    companion object {
        /**
         * Inclusive bounds 1 to 20. StockfishRepositoryImpl.setSkillLevel asserts that its
         * argument lies inside them.
         */
        val skillLevelRange: IntRange = IntRange(1, 20)
    }

}
