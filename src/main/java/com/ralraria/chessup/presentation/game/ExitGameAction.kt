/*
 * Exit callback that runs the caller's exit handler first and then calls exitGame on the board
 * view model.
 */
package com.ralraria.chessup.presentation.game

import com.ralraria.chessup.presentation.board.BoardViewModel

internal class ExitGameAction(
    private val onExit: () -> Unit,
    private val boardViewModel: BoardViewModel
) : () -> Unit {

    override fun invoke() {
        onExit()
        boardViewModel.exitGame()
    }
}
