/*
 * Adapts the favorite-toggle callback into a function object that forwards each PGN unchanged.
 */
package com.ralraria.chessup.gamesetup

internal class FavoriteToggleHandler(private val onFavoriteToggle: (pgn: String) -> Unit) :
    (String) -> Unit {
    override fun invoke(it: String) {
        onFavoriteToggle(it)
    }
}
