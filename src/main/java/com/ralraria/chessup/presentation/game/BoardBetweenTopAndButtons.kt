package com.ralraria.chessup.presentation.game

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BoardBetweenTopAndButtons(
    private val board: ConstrainedLayoutReference,
    private val buttons: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(board.bottom)
        scope.bottom.linkTo(buttons.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        // fillToConstraints stretches the height to fill the space between the board's bottom and
        // the buttons' top.
        scope.height = Dimension.fillToConstraints
        scope.centerHorizontallyTo(scope.parent)
    }
}
