package com.ralraria.chessup.presentation.game

import com.ralraria.chessup.model.UIEvent
import com.ralraria.chessup.presentation.board.BoardViewModel
import com.github.bhlangonijr.chesslib.Square

internal class SquareClickHandler(
    private val boardViewModel: BoardViewModel,
) : (Square, Boolean) -> Unit {
    /**
     * Every click is forwarded unfiltered, together with the side given by isUserWhite.
     */
    override fun invoke(square: Square, isUserWhite: Boolean) {
        boardViewModel.onEvent(UIEvent.SquareClicked(square, isUserWhite))
    }
}
