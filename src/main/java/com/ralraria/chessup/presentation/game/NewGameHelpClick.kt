/*
 * Click handler that first logs a NewGameHelpClicked analytics event, then sends GameInfoClicked
 * to the GameViewModel.
 */
package com.ralraria.chessup.presentation.game

internal class NewGameHelpClick(private val gameViewModel: GameViewModel) : () -> Unit {
    override fun invoke() {
        gameViewModel.analyticsManager.logEvent("NewGameHelpClicked")
        gameViewModel.onEvent(GameViewModel.Event.GameInfoClicked)
    }
}
