/*
 * Holds a Lichess user profile decoded from JSON by Moshi, including nested profile, playtime,
 * count and performance data. Nullable fields may be absent, but id, username, createdAt and
 * seenAt must be present or decoding fails.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonClass

/**
 * Moshi's code generator builds this class's JSON adapter at compile time, so decoding it needs no
 * reflection.
 */
@JsonClass(generateAdapter = true)
data class LiChessProfileEntity(
    var id: String,
    var username: String,
    var online: Boolean?,
    var createdAt: Long,
    var disabled: Boolean?,
    var tosViolation: Boolean?,
    var profile: Profile?,
    var seenAt: Long,
    var patron: Boolean?,
    var verified: Boolean?,
    var playtime: Playtime?,
    var title: String?,
    var url: String?,
    var playing: String?,
    var completionRate: Int?,
    var count: Count?,
    var streaming: Boolean?,
    var followable: Boolean?,
    var following: Boolean?,
    var blocking: Boolean?,
    var followsYou: Boolean?,
    var perfs: LichessPerformanceStats?
)
