/*
 * Pairs a profile image URL with a PassPortEntity; both are immutable and required.
 */
package com.ralraria.chessup.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateProfileImageEntity(
    val profileImageUrl: String,
    val passport: PassPortEntity
)
