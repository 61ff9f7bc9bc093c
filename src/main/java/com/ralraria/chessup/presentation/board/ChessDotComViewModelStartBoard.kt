package com.ralraria.chessup.presentation.board

/**
 * Sends the engine's position first, then the game settings.
 */
private suspend fun ChessDotComViewModel.sendStartPositionAndSettings() {
    val fen = engine.getFen()
    bleBoardRepository.sendFenStringToBoard(fen)
    sendRegularGameSettings()
}
