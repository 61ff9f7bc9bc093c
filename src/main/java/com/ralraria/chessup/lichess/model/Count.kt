/*
 * Holds twelve integer counters read from JSON; every property is required and can be reassigned
 * after construction.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Count(
    var all: Int,
    var rated: Int,
    var ai: Int,
    var draw: Int,
    var drawH: Int,
    var loss: Int,
    var lossH: Int,
    var win: Int,
    var winH: Int,
    var bookmark: Int,
    var playing: Int,
    var me: Int
)
