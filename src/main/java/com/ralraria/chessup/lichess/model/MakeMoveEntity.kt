/*
 * Pairs a game id with a move string; both are required and mutable.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MakeMoveEntity(var gameId:String,var move:String)
