/*
 * Carries one ID token string, read and written by a generated Moshi adapter.
 */
package com.ralraria.chessup.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenEntity(
    var idToken: String
)
