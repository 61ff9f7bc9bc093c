/*
 * Holds a picture's details under one data key for JSON mapping.
 */
package com.ralraria.chessup.data.tokens

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FacebookPicture (
    var data: FacebookPictureData
)
