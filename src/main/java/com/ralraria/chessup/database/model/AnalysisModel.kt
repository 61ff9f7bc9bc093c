/*
 * Immutable value pairing a FEN string with display text, percentage and search depth.
 */
package com.ralraria.chessup.database.model

data class AnalysisModel(
        val id:Long = 0,
        val displayValue:String,
        val percentage: Float,
        val fenString:String,
        val searchDepth:Int = 8,
)
