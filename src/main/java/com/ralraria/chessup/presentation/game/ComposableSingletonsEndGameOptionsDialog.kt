/*
 * Holds two reusable composable lambdas, each drawing the localized cancel label in white inside a
 * RowScope content slot.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.ralraria.chessup.game.R

internal object ComposableSingletonsEndGameOptionsDialogKt {
    internal val `lambda-1`: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.cancel),
            color = Color.White
        )
    }

    /**
     * Same content as lambda-1 but a separate object, so a change to one label leaves the other as
     * it is.
     */
    internal val `lambda-2`: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.cancel),
            color = Color.White
        )
    }
}
