/*
 * Holds a type string, a Challenge and a Compat value, annotated for a Moshi-generated adapter.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChallengeEventResponseEntity(
  var type: String,
  var challenge: Challenge,
  var compat: Compat
)
