/*
 * Holds the required nowPlaying list of Game, marked for a dedicated Moshi adapter.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LichessOngoingGamesResponse(val nowPlaying: List<Game>)
