/*
 * Holds a clock's limit and increment, both nullable Ints.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Clock(
  var limit: Int?,
  var increment: Int?
)
