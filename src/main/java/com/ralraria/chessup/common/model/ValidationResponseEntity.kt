/*
 * Moshi-generated adapter for a validation reply: an optional user, two tokens, two Int fields and
 * a validated flag.
 */
package com.ralraria.chessup.common.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidationResponseEntity(
    var user:UserEntity?,
    var token: String?,
    var refreshToken: String?,
    var iat: Int?,
    var expiresIn: Int?,
    var validated: Boolean
)
