/*
 * Pairs a completed count with a total count, both defaulting to zero.
 */
package com.ralraria.chessup.common.model

data class AnalysisProgress(
    val complete: Int = 0,
    val total: Int = 0
)
