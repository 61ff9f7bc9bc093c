/*
 * Holds one file-level RowScope slot lambda for a button's content parameter, which shows the
 * localized cancel string in the fixed Color.White instead of a color resource.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

@Suppress("ktlint")
internal val cancelButtonText: @Composable RowScope.() -> Unit = {
        Text(
          text = stringResource(com.ralraria.chessup.game.R.string.cancel),
          color = Color.White
        )
    }
