/*
 * Carries a token, transaction id and simulator flag through Moshi JSON mapping.
 */
package com.ralraria.chessup.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthTokenEntity(
    var token: String,
    var transactionId: String,
    var isSimulator: Boolean
)
