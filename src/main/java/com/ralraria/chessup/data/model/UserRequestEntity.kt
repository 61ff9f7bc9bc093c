/*
 * Holds email, authType, pwHash and transactionId, read and written as one JSON object.
 */
package com.ralraria.chessup.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserRequestEntity(
    val email: String,
    val authType: Int,
    val pwHash: String,
    val transactionId: String
)
