package com.ralraria.chessup.lichess.model

import com.ralraria.chessup.common.model.TimeVariant
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Model class for challenge request.
 */
@JsonClass(generateAdapter = true)
data class ChallengeRequestEntity(
    @Transient
    val timeVariant: TimeVariant = TimeVariant.TV30,
    val rated: String,
    @Json(name = "clock.limit")
    val limit: Int = timeVariant.timeSeconds,
    @Json(name = "clock.increment")
    val increment: Int = timeVariant.incrementSeconds,
    val variant: String = "standard",
    val keepAliveStream: String = KeepAliveStream.KeepAlive.boolString,
    val color: String,
)
