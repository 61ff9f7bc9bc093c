/*
 * Holds two non-null Boolean flags, bot and board.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Compat(
  var bot: Boolean,
  var board: Boolean
)
