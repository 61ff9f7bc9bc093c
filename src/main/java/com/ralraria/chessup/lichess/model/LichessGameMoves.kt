/*
 * Wraps one optional moves string, marked for a dedicated Moshi adapter.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LichessGameMoves(val moves: String?)
