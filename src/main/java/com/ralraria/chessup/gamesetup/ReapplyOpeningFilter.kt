/*
 * Reruns the opening filter with the view model's current filter value.
 */
package com.ralraria.chessup.gamesetup

fun GameSetupViewModel.reapplyOpeningFilter() {
    onFilterChessOpeningPlaybackName(openingFilterValue)
}
