/*
 * Marks whether a tap came from the app or the board.
 */
package com.ralraria.chessup.utils

enum class TapSource{
    App, Board
}
