/*
 * Holds one game's tag values and move list, with Result mapping PGN result tokens to enum values.
 */
package com.ralraria.chessup.lichess.util

data class PgnMatch (
    val event: String,
    val site: String,
    val date: String,
    val white: String,
    val black: String,
    val result: String,
    val moves: List<Move>,
) {
    enum class Result(val format: String) {
        WhiteWin("1-0"),
        BlackWin("0-1"),
        Draw("1/2-1/2"),
        OngoingGame("*");

        companion object {
            /**
             * Matches the token exactly, so "1-0" gives WhiteWin while "1/2" gives OngoingGame.
             */
            fun fromString(format: String): Result {
                return when (format) {
                    WhiteWin.format -> WhiteWin
                    BlackWin.format -> BlackWin
                    Draw.format -> Draw
                    OngoingGame.format -> OngoingGame
                    // Unknown results fall back to an ongoing game
                    else -> OngoingGame
                }
            }
        }

        /**
         * OngoingGame, which also covers any unrecognised token, is the only value reported as not
         * ended.
         */
        fun gameEnded(): Boolean {
            return when (this) {
                WhiteWin, BlackWin, Draw -> true
                else -> false
            }
        }
    }
}
