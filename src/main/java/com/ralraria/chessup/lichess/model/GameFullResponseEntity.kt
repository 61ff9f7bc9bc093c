/*
 * Models a full-game message in which only type and id are required; every other field may be
 * null, including the nested game state.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GameFullResponseEntity(
    var type: String,
    var id: String,
    var variant: Variant?,
    var clock: Clock?,
    var speed: String?,
    var perf: Perf?,
    var rated: Boolean?,
    var createdAt: Long?,
    var white: ColorParam?,
    var black: ColorParam?,
    var initialFen: String?,
    var state: GameStateResponseEntity?,
    var tournamentId: String?
)
