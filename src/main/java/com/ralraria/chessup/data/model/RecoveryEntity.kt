/*
 * Data class holding an Int code, a Long timeStamp and userEmail; phoneNumber alone has a default.
 */
package com.ralraria.chessup.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecoveryEntity(
    val code: Int,
    val timeStamp: Long,
    val userEmail: String,
    val phoneNumber: String? = null,
    val recoveryEmail: String?
)
