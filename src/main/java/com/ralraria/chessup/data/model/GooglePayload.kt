/*
 * Holds the fields read from a JSON payload: iss, azp, aud, sub, iat and exp must be present, and
 * the other nine properties may be null.
 */
package com.ralraria.chessup.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GooglePayload(
    var iss: String,
    var azp: String,
    var aud: String,
    var sub: String,
    var email: String?, // user email
    var email_verified: Boolean?,
    var at_hast: String?,
    var nonce: String?,
    var name: String?,
    var picture: String?,
    var given_name: String?,
    var family_name: String?,
    var locale: String?,
    var iat: Int,
    var exp: Int
    )
