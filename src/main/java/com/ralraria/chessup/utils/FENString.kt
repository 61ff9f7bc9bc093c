/*
 * Groups two named FEN string constants in one object.
 */
package com.ralraria.chessup.utils

object FENString {
    const val NewGameFenString = ""
    const val TestFenString = ""
}
