/*
 * Holds mutable per-player game tallies: seven integer counts and three Double values, all
 * starting at zero.
 */
package com.ralraria.chessup.common.model

data class PlayerGameData(
    var moves: Int = 0,
    var takeBacks: Int = 0,
    var checks: Int = 0,
    var checked: Int = 0,
    var greenMoves: Int = 0,
    var greenTaps: Int = 0,
    var keyMoments: Int = 0,
    var speed: Double = 0.0,
    var tapRatio: Double = 0.0,
    var accuracy: Double = 0.0
)
