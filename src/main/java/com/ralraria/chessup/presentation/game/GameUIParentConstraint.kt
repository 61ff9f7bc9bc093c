/*
 * Pins an element to its parent's top and centres it horizontally between start and end.
 */
package com.ralraria.chessup.presentation.game

import androidx.constraintlayout.compose.ConstrainScope

internal val GameUIParentConstraint: ConstrainScope.() -> Unit = {
    top.linkTo(parent.top)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
}
