package com.ralraria.chessup.presentation.game

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Pins the element to the parent's bottom, centred between start and end.
 */
internal object BottomStartEndToParent : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
