/*
 * Wraps a required AuthTokenEntity under the JSON key deviceToken for Moshi.
 */
package com.ralraria.chessup.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthRequestEntity(var deviceToken: AuthTokenEntity)
