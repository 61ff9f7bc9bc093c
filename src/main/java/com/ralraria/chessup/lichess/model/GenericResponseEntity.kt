/*
 * Holds a single mutable, non-null ok flag read from JSON.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GenericResponseEntity(
    var ok: Boolean
)
