/*
 * Constraint block for ConstraintLayout that places a composable directly under the gameStatus
 * reference, with its start and end linked to the parent's edges and its bottom left
 * unconstrained.
 */
package com.ralraria.chessup.presentation.game

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainBelowGameStatus(private val gameStatus: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(gameStatus.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
