/*
 * Holds six nullable fields, so any of them may be missing from the JSON.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ColorParam(
  var aiLevel: Int?,
  var id: String?,
  var name: String?,
  var title: String?,
  var rating: Int?,
  var provisional: Boolean?
)
