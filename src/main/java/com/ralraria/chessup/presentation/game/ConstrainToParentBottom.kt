/*
 * Stateless singleton constraint block that pins a composable to the parent's bottom edge, with
 * its start and end linked to the parent's sides.
 */
package com.ralraria.chessup.presentation.game

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainToParentBottom : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
