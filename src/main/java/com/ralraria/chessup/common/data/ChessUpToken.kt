/*
 * Holds an auth token plus optional user profile fields as a mutable record, and Moshi converts it
 * to JSON through a generated adapter.
 */
package com.ralraria.chessup.common.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChessUpToken(
    var accessToken: String?,
    var refreshToken: String?,
    var expiresIn: Double?,
    var userId: String?,
    var iat: String?,
    var auth_time: String?,
    var email: String?,
    var firstName: String?,
    var lastName: String?,
    var fullName: String?,
    var imageUrl: String?,
) {
    /**
     * Copies only the access token, refresh token and expiry from an AuthResponseEntity, and
     * leaves the eight user fields null.
     */
    constructor(token: AuthResponseEntity) : this(
        token.accessToken,
        token.refreshToken,
        token.expiresIn,
        null, null, null, null, null, null, null, null
    )
}
