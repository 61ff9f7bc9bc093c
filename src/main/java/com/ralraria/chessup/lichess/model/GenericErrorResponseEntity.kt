/*
 * Holds a single mutable error message that may be null.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GenericErrorResponseEntity(
    var error: String?
)
