package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonClass

/**
 * The event stream's "challengeCanceled" event. Both properties must be present when read.
 */
@JsonClass(generateAdapter = true)
data class ChallengeCanceledEventResponseEntity(
  var type: String,
  var challenge: Challenge
)
