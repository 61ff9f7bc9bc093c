/*
 * Holds three reusable composable lambdas: a crystal-ball icon for row content, and two that
 * render GameControlButtonPreview.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.ralraria.chessup.game.R

internal object ComposableSingletonsGameControlButtonKt {
    /**
     * With contentDescription set to null, accessibility services get no label from this icon
     * itself.
     */
    internal val `lambda-1`: @Composable (RowScope.() -> Unit) = {
        Icon(
            painter = painterResource(R.drawable.ic_gamecontrols_crystalball),
            contentDescription = null
        )
    }

    internal val `lambda-2`: @Composable (() -> Unit) = { GameControlButtonPreview() }

    internal val `lambda-3`: @Composable (() -> Unit) = { GameControlButtonPreview() }
}
