/*
 * Holds a pair of clock values, one for white and one for black.
 */
package com.ralraria.chessup.presentation.game

data class UpdateRemoteTimer(val whiteTime: Long, val blackTime: Long)
