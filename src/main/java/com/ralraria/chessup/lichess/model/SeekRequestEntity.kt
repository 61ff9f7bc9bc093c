/*
 * Request body for a game seek: rated and color have no defaults, while time and increment default
 * to the seconds of the transient timeVariant, which the JSON adapter neither reads nor writes.
 */
package com.ralraria.chessup.lichess.model

import com.ralraria.chessup.common.model.TimeVariant
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SeekRequestEntity(
    @Transient
    val timeVariant: TimeVariant = TimeVariant.TV30,
    var rated: String,
    var time: Int = timeVariant.timeSeconds,
    var increment: Int = timeVariant.incrementSeconds,
    var variant: String = "standard",
    var color: String,
)
