/*
 * Maps a board stream's type string to an enum case by exact, case-sensitive match; null or any
 * unlisted string gives None.
 */
package com.ralraria.chessup.lichess.model

enum class LiChessBoardStreamType() {
    GameFull, GameState, ChatLine, OpponentGone, None;
    companion object {
        fun getStreamType(type: String?): LiChessBoardStreamType {
            return when(type) {
                "gameFull" -> GameFull
                "opponentGone" -> OpponentGone
                "gameState" -> GameState
                "chatLine" -> ChatLine
                else -> None
            }
        }
    }
}
