/*
 * Holds a Facebook login's token, expiry, profile fields and picture, with first_name and
 * last_name read from snake_case keys and every field nullable.
 */
package com.ralraria.chessup.data.tokens

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FacebookToken (
        var accessToken : String?,
        var expiresIn: Double?,

        var id: String?,
        var email: String?,

        @Json(name = "first_name")
        var firstName: String?,

        @Json(name = "last_name")
        var lastName: String?,

        var name: String?,

        var picture: FacebookPicture?,

        var pictureUrl: String?
)
