/*
 * Data class wrapping a non-null Perfomance, whose own glicko value may still be null.
 */
package com.ralraria.chessup.lichess.model

data class PerformanceStatistics(
    val perf: Perfomance
)
