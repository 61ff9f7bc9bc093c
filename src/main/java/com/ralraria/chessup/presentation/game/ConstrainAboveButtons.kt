/*
 * Constraint block for ConstraintLayout that anchors a composable's bottom to the top of the
 * buttons reference and links its start and end to the parent's edges.
 */
package com.ralraria.chessup.presentation.game

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainAboveButtons(private val buttons: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(buttons.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
