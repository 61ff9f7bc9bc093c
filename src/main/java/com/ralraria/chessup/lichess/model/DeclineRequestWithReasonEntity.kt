/*
 * Carries one required reason string, serialized under the JSON key reason.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeclineRequestWithReasonEntity(
    @Json(name = "reason") val reason: String
)
