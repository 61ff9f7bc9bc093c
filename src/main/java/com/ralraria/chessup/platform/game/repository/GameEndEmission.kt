/*
 * Pushes a game-end text into the repository's game-end flow, skipping it when the text is null or
 * empty.
 */
package com.ralraria.chessup.platform.game.repository

internal class GameEndEmission(
    private val repository: ChessUpRepository,
    private val endText: String?
) {
    suspend fun emit() {
        endText
            ?.takeIf {
                it.isNotEmpty()
            }
            ?.let {
                repository._gameEndOnTime.emit(it)
            }
    }
}
