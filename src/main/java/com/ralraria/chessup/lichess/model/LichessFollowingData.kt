/*
 * Immutable pair of required id and username strings, marked for a dedicated Moshi adapter.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LichessFollowingData(val id: String, val username: String)
