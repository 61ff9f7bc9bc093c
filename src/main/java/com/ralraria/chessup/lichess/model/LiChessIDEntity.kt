/*
 * Holds four mutable, non-null fields; Moshi generates a JSON adapter for them.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LiChessIDEntity(
    var liChessID: String,
    var auxID: String,
    var email: String,
    var authType: Int
)
