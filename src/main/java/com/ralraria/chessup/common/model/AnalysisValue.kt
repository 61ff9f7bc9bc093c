/*
 * Carries one position's evaluation: display text, percentage, FEN and search depth are fixed at
 * construction, while the var fields for best move, scores, move quality, key-moment flags and
 * opening are filled in afterwards.
 */
package com.ralraria.chessup.common.model

/**
 * As data class properties, the var fields feed equals and hashCode, so changing one alters the
 * hash.
 */
data class AnalysisValue(
    val displayValue: String = "",
    val percentage: Float = 0f,
    val fenString: String = "",
    val searchDepth: Int = 8,
    var graphValue: Float = 0f,

    var bestMove: String? = null,
    var bestMoveCentiPawn: String? = null,
    var calScore: Float? = null,
    var calScoreDirection: String? = null,
    var mateScore: String? = null,
    var calMateScore: Int? = null,
    var centipawnScore: String? = null,

    var moveQuality: Int = -1,
    var moveSquare: Int = -1,
    var isKeyMomentMove : Boolean? = false,
    var keyMomentScore : Int = 0,

    var moveImprovedEvaluation: Boolean? = false,
    var evalDifference: String? = "+0",

    var bestMoveArray: ArrayList<Int> = ArrayList(),

    var isHostPlayerMove: Boolean? = false,

    var positionOpeningName: String? = null,
    var opening: ECOEntityMirror? = null
)
