package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonClass

/**
 * A challengeCanceled line of the event stream. Both properties are non-null with no defaults, so
 * each must be present when read.
 */
@JsonClass(generateAdapter = true)
data class ChallengeCanceledEventResponseEntity(
  var type: String,
  var challenge: Challenge
)
