/*
 * Holds a single "done" string and is annotated for a Moshi-generated adapter.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChallengeDecision(
    var done: String
)
