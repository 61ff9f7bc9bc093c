/*
 * Holds an auth response read through Moshi: access and refresh tokens and their expiry value.
 */
package com.ralraria.chessup.common.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthResponseEntity (
    var completed: Boolean,
    var accessToken: String,
    var refreshToken: String,
    var expiresIn: Double
)
