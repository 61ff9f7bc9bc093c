/*
 * Holds one reusable composable lambda that draws the Material filled Refresh icon.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable

internal object ComposableSingletonsGameUIChessDotComKt {
    /**
     * The second argument, More, is the icon's accessibility description.
     */
    internal val `lambda-1`: @Composable (() -> Unit) = {
        Icon(
            Icons.Filled.Refresh, "More"
        )
    }
}
