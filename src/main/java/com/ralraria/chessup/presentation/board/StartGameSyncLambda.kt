package com.ralraria.chessup.presentation.board

/**
 * Pushes the current position, the game settings and the hints to the board.
 */
internal class StartGameSyncLambda(
    private val model: BoardViewModel,
) {
    /**
     * Runs in this order: position, regular game settings, then hints.
     */
    suspend operator fun invoke() {
        model.bleBoardRepository.sendFenStringToBoard(model.engine.fen)
        model.sendRegularGameSettings()
        model.updateHints()
    }
}
