/*
 * Holds six zeroed integer counts each for opponent and host move quality.
 */
package com.ralraria.chessup.common.model

data class MoveQualityEvaluation(
    val analysisOpponentMoveQualitySummary: List<Int> = arrayListOf<Int>(0, 0, 0, 0, 0, 0),
    val analysisHostMoveQualitySummary: List<Int> = arrayListOf<Int>(0, 0, 0, 0, 0, 0)
)
