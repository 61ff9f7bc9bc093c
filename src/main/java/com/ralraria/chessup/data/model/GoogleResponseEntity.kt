/*
 * Moshi model pairing a Google envelope and payload, both required.
 */
package com.ralraria.chessup.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoogleResponseEntity(
    var envelope: GoogleEnvelope,
    var payload: GooglePayload
)
