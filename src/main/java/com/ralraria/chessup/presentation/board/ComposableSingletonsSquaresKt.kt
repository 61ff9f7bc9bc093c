/*
 * Holds an empty composable scoped to BoxWithConstraints, plus a sample Squares call with all 64
 * colors None, no rotation and the overlay visible.
 */
package com.ralraria.chessup.presentation.board

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import com.ralraria.chessup.model.HintUIColor

internal object ComposableSingletonsSquaresKt {
    /**
     * Its body is empty, so it draws nothing.
     */
    internal val `lambda-1`: @Composable BoxWithConstraintsScope.() -> Unit = {
    }

    internal val `lambda-2`: @Composable () -> Unit = {
        Squares(
            colorArray = Array(64) { HintUIColor.None },
            rotate = false,
            overlayVisible = true
        )
    }
}
