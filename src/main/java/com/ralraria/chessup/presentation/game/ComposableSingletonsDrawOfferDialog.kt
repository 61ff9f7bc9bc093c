/*
 * Holds one reusable composable lambda that shows the localized cancel label in white text.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.ralraria.chessup.game.R

internal object ComposableSingletonsDrawOfferDialogKt {
    /**
     * Its RowScope receiver lets it fill a row-based content slot, such as a button's content.
     */
    internal val `lambda-1`: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.cancel),
            color = Color.White
        )
    }
}
