/*
 * Game status held in uiState: in progress, a side in check, or ended with a winner; saveGame
 * counts a null winner as a draw.
 */
package com.ralraria.chessup.presentation.board

import com.ralraria.chessup.domain.GameEndResultType
import com.github.bhlangonijr.chesslib.Side

sealed class GameStatus {
    object InProgress : GameStatus()
    data class GameEnded(val winnerSide: Side?, val gameResultType: GameEndResultType) : GameStatus()
    data class GameInCheck(val side: Side) : GameStatus()
}
