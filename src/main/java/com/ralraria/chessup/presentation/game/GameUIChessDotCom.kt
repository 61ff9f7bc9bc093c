package com.ralraria.chessup.presentation.game

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

/**
 * Top-level RowScope lambda, created once, so Button-style slots get the same instance on every
 * recomposition.
 */
@Suppress("ktlint")
internal val gameClockIcon: @Composable RowScope.() -> Unit = {
        Icon(
          painter = painterResource(com.ralraria.chessup.game.R.drawable.ic_game_clock),
          contentDescription = stringResource(com.ralraria.chessup.game.R.string.redo)
        )
    }
