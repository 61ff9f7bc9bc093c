/*
 * Constraint block for ConstraintLayout that sets a composable between the bottom of player1 and
 * the top of player2, with its start and end linked to the parent's edges.
 */
package com.ralraria.chessup.presentation.game

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BetweenPlayers(
    private val player1: ConstrainedLayoutReference,
    private val player2: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(player1.bottom)
        constrainAs.bottom.linkTo(player2.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        // The height stretches to fill the gap between the two player references rather than
        // wrapping its content.
        constrainAs.height = Dimension.fillToConstraints
        constrainAs.centerHorizontallyTo(constrainAs.parent)
    }
}
