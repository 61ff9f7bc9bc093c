/*
 * Holds one file-level RowScope slot lambda for a resign control; unlike the others it draws the
 * Material Flag vector instead of an app drawable, labelled with the resign string.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Flag
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Suppress("ktlint")
internal val resignIcon: @Composable RowScope.() -> Unit = {
        Icon(
          imageVector = Icons.Default.Flag,
          contentDescription = stringResource(com.ralraria.chessup.game.R.string.resign)
        )
    }
