/*
 * Wraps one UserRequestEntity under a single "request" key for JSON.
 */
package com.ralraria.chessup.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidationUserRequestEntity(
    val request: UserRequestEntity
)
