/*
 * Two fixed choices, each pairing a display title with a boolean string.
 */
package com.ralraria.chessup.lichess.model

enum class GameRating(var title: String, var boolString: String) {
    NotRated("Not Rated Game", "false"),
    Rated("Rated Game", "true")
}
