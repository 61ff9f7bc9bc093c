/*
 * Holds picture width, height, url and a silhouette flag, with isSilhouette read from
 * is_silhouette.
 */
package com.ralraria.chessup.data.tokens

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FacebookPictureData (
    var width: Int,
    var height: Int,
    var url: String,

    @Json(name = "is_silhouette")
    var isSilhouette: Boolean
)
