package com.ralraria.chessup.presentation.analysis

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.ralraria.chessup.game.R

/**
 * Composable singletons.
 */
object ComposableSingletonsGameStatisticsKt {
    /**
     * Button content showing the OK label in white.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.ok),
            color = colorResource(R.color.white)
        )
    }
}
