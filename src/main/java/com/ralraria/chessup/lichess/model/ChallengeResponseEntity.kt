/*
 * Holds a parsed challenge response in which both the challenge and done may be null.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChallengeResponseEntity (
    var challenge: Challenge?,
    var done: String?
)
