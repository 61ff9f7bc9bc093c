/*
 * Moshi-parsed game variant with a nullable key, name and short label.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Variant(
    var key: String?,
    var name: String?,
    var short: String?
)
