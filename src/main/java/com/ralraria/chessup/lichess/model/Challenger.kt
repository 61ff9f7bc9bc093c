/*
 * Holds challenger data in which rating, name and id are non-null, while provisional, online,
 * title and patron may be null.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Challenger (
    var rating: Int,
    var provisional: Boolean?,
    var online: Boolean?,
    var name: String,
    var title: String?,
    var patron: Boolean?,
    var id: String
)
