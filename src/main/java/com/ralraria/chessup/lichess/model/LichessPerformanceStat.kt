/*
 * Mutable holder of four nullable Int values and one nullable Boolean, with no Moshi adapter
 * annotation.
 */
package com.ralraria.chessup.lichess.model

data class LichessPerformanceStat(
    var games: Int?,
    var rating: Int?,
    var rd: Int?,
    var prog: Int?,
    var prov: Boolean?,
)
