/*
 * Holds alg, kid and typ string values for Moshi JSON mapping.
 */
package com.ralraria.chessup.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoogleEnvelope(
    var alg: String,
    var kid: String,
    var typ: String
)
