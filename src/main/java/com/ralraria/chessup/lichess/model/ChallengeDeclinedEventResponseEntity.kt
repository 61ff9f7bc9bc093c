/*
 * Holds a type string and a Challenge, annotated for a Moshi-generated adapter.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChallengeDeclinedEventResponseEntity(
  var type: String,
  var challenge: Challenge
)
