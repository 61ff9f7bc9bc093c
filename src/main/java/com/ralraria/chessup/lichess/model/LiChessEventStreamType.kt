/*
 * Maps an event stream's type string, such as "gameStart", to an enum case by exact,
 * case-sensitive match.
 */
package com.ralraria.chessup.lichess.model

enum class LiChessEventStreamType() {
    GameStart, GameFinish, Challenge, ChallengeCanceled, ChallengeDeclined, None;
    companion object {
        /**
         * Null, an empty string or differently cased text like "GameStart" returns None rather
         * than throwing.
         */
        fun getStreamType(type: String?): LiChessEventStreamType {
            return when(type) {
                "challengeCanceled" -> LiChessEventStreamType.ChallengeCanceled
                "challengeDeclined" -> LiChessEventStreamType.ChallengeDeclined
                "gameFinish" -> LiChessEventStreamType.GameFinish
                "gameStart" -> LiChessEventStreamType.GameStart
                "challenge" -> LiChessEventStreamType.Challenge
                else -> LiChessEventStreamType.None
            }
        }
    }
}
