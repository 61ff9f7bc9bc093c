package com.ralraria.chessup.presentation.game

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ContentBelowConstraints(
    private val analysisContent: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    /**
     * The element sits between the parent top and the top of analysisContent, centred
     * horizontally.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(analysisContent.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.centerHorizontallyTo(scope.parent)
    }
}
