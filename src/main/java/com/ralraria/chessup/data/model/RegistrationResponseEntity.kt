/*
 * A registration reply: a completion flag and a message, read by Moshi.
 */
package com.ralraria.chessup.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegistrationResponseEntity(
    var completion: Boolean,
    var message: String
)
