/*
 * Mutable holder of an opponent's id, username and rating, each optional.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LiChessOpponent(
    var id:String?,
    var username: String?,
    var rating: Int?
)
