package com.ralraria.chessup.presentation.game

/**
 * Callback that sends the back-click event to the game view model.
 */
internal class GameUIBackClicked(
    private val gameViewModel: GameViewModel
) : Function0<Unit> {
    /**
     * Only forwards the event to the view model, with no navigation here.
     */
    override fun invoke() {
        gameViewModel.onEvent(GameViewModel.Event.BackClicked)
    }
}
