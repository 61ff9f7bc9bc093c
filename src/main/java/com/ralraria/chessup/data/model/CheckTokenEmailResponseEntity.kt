/*
 * Reports whether an email exists and is tokenized, with optional token type and names.
 */
package com.ralraria.chessup.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckTokenEmailResponseEntity(
    var isEmailPresent: Boolean,
    var isEmailTokenized: Boolean,
    var tokenType: Int?,
    var firstName: String?,
    var lastName: String?
)
