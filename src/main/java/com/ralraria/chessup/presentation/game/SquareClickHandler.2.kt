package com.ralraria.chessup.presentation.game

import com.ralraria.chessup.model.UIEvent
import com.ralraria.chessup.presentation.board.BoardViewModel
import com.github.bhlangonijr.chesslib.Square

/**
 * Passes the clicked square and its selected flag to the board view model unchanged, as a
 * SquareClicked event.
 */
internal class SquareClickHandler(private val boardViewModel: BoardViewModel) : (Square, Boolean) -> Unit {
    override fun invoke(square: Square, selected: Boolean) {
        boardViewModel.onEvent(
            UIEvent.SquareClicked(
                square,
                selected
            )
        )
    }
}
