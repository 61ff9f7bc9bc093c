/*
 * Pairs an optional challenge result with a required opponent decision response.
 */
package com.ralraria.chessup.lichess.model

data class CreateChallengeResponse(
    val challengeResponse: ChallengeResponseEntity?,
    val opponentDecisionResponse: ChallengeDecisionResponse
)
