/*
 * An enum of three decision values, with a string parser that falls back to none.
 */
package com.ralraria.chessup.lichess.model

enum class ChallengeDecisionResponse {
    declined,
    accepted,
    none;

    companion object {
        /**
         * The match is exact and case-sensitive, so "Accepted" or an empty string returns none.
         */
        fun fromString(value: String): ChallengeDecisionResponse {

            return when (value) {
                "declined" ->
                    declined
                "accepted" ->
                    accepted
                else ->
                    none
            }
        }
    }
}
