/*
 * Resets the opening filter by passing the filter handler a fixed dash string and true.
 */
package com.ralraria.chessup.gamesetup

fun GameSetupViewModel.resetOpeningFilter() {
    onFilterChessOpeningPlaybackName("-----------------", true)
}
