/*
 * Rates a score by how far it falls below the best: equal is BEST, under 30 below EXCELLENT, under
 * 60 GOOD, under 140 INNACCURACY, under 300 MISTAKE, otherwise BLUNDER. With best 100, a score of
 * 50 is 50 below, so GOOD.
 */
@file:JvmName("StockfishAnalysisReportKt")

package com.ralraria.chessup.stockfish

import com.ralraria.chessup.common.model.StockfishMoveSuggestion

fun StockfishMoveSuggestion.Companion.fromScorePoints(scorePoints: Int, highestScorePoints: Int) =
    when {
        highestScorePoints == scorePoints -> StockfishMoveSuggestion.BEST
        scorePoints in (highestScorePoints - 30) until highestScorePoints -> StockfishMoveSuggestion.EXCELLENT
        scorePoints in (highestScorePoints - 60) until (highestScorePoints - 30) -> StockfishMoveSuggestion.GOOD
        scorePoints in (highestScorePoints - 140) until (highestScorePoints - 60) -> StockfishMoveSuggestion.INNACCURACY
        scorePoints in (highestScorePoints - 300) until (highestScorePoints - 140) -> StockfishMoveSuggestion.MISTAKE
        else -> StockfishMoveSuggestion.BLUNDER
    }
