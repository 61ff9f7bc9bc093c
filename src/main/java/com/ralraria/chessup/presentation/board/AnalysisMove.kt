/*
 * Pairs a move string with its index and analysis score.
 */
package com.ralraria.chessup.presentation.board

import com.ralraria.chessup.common.model.AnalysisValue

data class AnalysisMove(
    val move: String,
    val index: Int,
    val score: AnalysisValue
)
