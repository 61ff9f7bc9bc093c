/*
 * Data class wrapping one nullable Glicko value, so callers must handle its absence.
 */
package com.ralraria.chessup.lichess.model

data class Perfomance(

    val glicko: Glicko?
)
