/*
 * Holds one file-level RowScope slot lambda for a button's content parameter, which shows the
 * localized OK string as text colored from the app's white color resource.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

@Suppress("ktlint")
internal val okButtonText: @Composable RowScope.() -> Unit = {
        Text(
          text = stringResource(com.ralraria.chessup.game.R.string.ok),
          color = colorResource(com.ralraria.chessup.game.R.color.white)
        )
    }
