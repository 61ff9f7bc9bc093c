/*
 * Holds one file-level RowScope slot lambda that draws the single-step undo drawable as an icon,
 * with the localized undo string as its content description for accessibility services.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

@Suppress("ktlint")
internal val undoIcon: @Composable RowScope.() -> Unit = {
        Icon(
          painter = painterResource(com.ralraria.chessup.game.R.drawable.ic_gamecontrols_undo),
          contentDescription = stringResource(com.ralraria.chessup.game.R.string.undo)
        )
    }
