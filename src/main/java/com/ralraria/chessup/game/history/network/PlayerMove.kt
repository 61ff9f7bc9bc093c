/*
 * Holds one recorded move and its timestamp, plus nullable evaluation, hint and counter fields
 * declared as var so they can be set after the move is created.
 */
package com.ralraria.chessup.game.history.network

import kotlinx.serialization.Serializable

/**
 * Only move and timeStamp must appear when kotlinx.serialization decodes this. Every other
 * property has a default that fills in when its key is missing, such as -1 for moveQuality and
 * "+0" for evalDifference.
 */
@Serializable
data class PlayerMove(
    val move: String,
    val timeStamp: String,

    var bestMove: String? = null,
    var bestMoveCentiPawn: String? = null,
    var calScore: Float? = null,
    var calScoreDirection : String? = null,
    var mateScore : String? = null,
    var calMateScore : Int? = null,
    var moveQuality: Int? = -1,
    var centipawnScore: String? = null,
    var hintTapCount: Int? = 0,

    var tapGreenInOne: Boolean? = false,
    var moveGreenInOne: Boolean? = false,
    var totalTapGreenInOneCount: Int? = 0,
    var totalMoveGreenInOneCount: Int? = 0,
    var totalMoveGreenInOneCountWhite: Int? = 0,
    var totalMoveGreenInOneCountBlack: Int? = 0,
    var isKeyMomentMove: Boolean? = false,
    var moveImprovedEvaluation: Boolean? = false,
    var evalDifference: String? = "+0",
    var moveResponseTime: Double? = 0.0,
    var  positionOpeningName : String? =null,
    )
