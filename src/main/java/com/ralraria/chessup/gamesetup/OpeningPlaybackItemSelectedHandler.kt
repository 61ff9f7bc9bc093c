/*
 * Adapts the playback-selection callback into a function object that forwards the chosen PGN
 * unchanged.
 */
package com.ralraria.chessup.gamesetup

internal class OpeningPlaybackItemSelectedHandler(private val onOpeningPlaybackItemSelected: (pgn: String) -> Unit) :
    (String) -> Unit {
    override fun invoke(it: String) {
        onOpeningPlaybackItemSelected(it)
    }
}
