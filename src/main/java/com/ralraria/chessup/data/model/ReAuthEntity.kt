/*
 * Moshi model wrapping a single required reauthToken string.
 */
package com.ralraria.chessup.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReAuthEntity(
    var reauthToken: String,
)
