/*
 * Holds one chess move's number, the side's color and its notation text.
 */
package com.ralraria.chessup.lichess.util

data class Move(val number: Int, val color: String, val text: String)
