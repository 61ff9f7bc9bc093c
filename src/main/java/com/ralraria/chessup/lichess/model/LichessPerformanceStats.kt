/*
 * Groups five nullable performance stats, one for each time control, in a mutable data class.
 */
package com.ralraria.chessup.lichess.model

data class LichessPerformanceStats(
    var blitz: LichessPerformanceStat?,
    var bullet: LichessPerformanceStat?,
    var correspondence: LichessPerformanceStat?,
    var classical: LichessPerformanceStat?,
    var rapid: LichessPerformanceStat?
)
