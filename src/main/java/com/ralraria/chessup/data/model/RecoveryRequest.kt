/*
 * Holds a required recoveryEmail, an optional phoneNumber and a usePhoneNumber flag that defaults
 * to false.
 */
package com.ralraria.chessup.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecoveryRequest(
    val phoneNumber: String? = null,
    val recoveryEmail: String,
    val usePhoneNumber: Boolean = false
)
