/*
 * Holds composable lambdas for the collapsing toolbar as object fields, so each is built once and
 * then reused. Two fields render CollapsingToolbar with no-op callbacks and the preview game model
 * at fixed sizes. Two more supply RowScope icon content.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsCollapsingToolbarKt {
    @JvmField
    val lambda1: @Composable () -> Unit = collapsingToolbarLambda1

    /**
     * Renders the toolbar at collapsedFraction 0.6 in a full-width box 78 dp tall. All four
     * callbacks are empty, so taps do nothing.
     */
    @JvmField
    val lambda2: @Composable () -> Unit = {
        CollapsingToolbar(
            collapsedFraction = 0.6f,
            onNavigateBack = {},
            onSettingsClick = {},
            onShowKeyMoments = {},
            onShowGameControls = {},
            gameModel = gameModelForPreview,
            aspectRatio = "20",
            buttonSize = "10",
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(78.dp),
        )
    }

    /**
     * Same setup as lambda2, but with collapsedFraction 1.0 and a taller 130 dp box.
     */
    @JvmField
    val lambda3: @Composable () -> Unit = {
        CollapsingToolbar(
            collapsedFraction = 1.0f,
            onNavigateBack = {},
            onSettingsClick = {},
            onShowKeyMoments = {},
            onShowGameControls = {},
            gameModel = com.ralraria.chessup.presentation.game.gameModelForPreview,
            aspectRatio = "20",
            buttonSize = "10",
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(130.dp),
        )
    }

    /**
     * Row content that draws the key-moments drawable from the shared UI resource module.
     */
    @JvmField
    val lambda4: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(com.ralraria.chessup.common.ui.R.drawable.ic_keymoments),
            contentDescription = "",
        )
    }

    /**
     * Like lambda4, but draws the best-move game-controls drawable.
     */
    @JvmField
    val lambda5: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(com.ralraria.chessup.common.ui.R.drawable.ic_gamecontrols_bestmove),
            contentDescription = "",
        )
    }
}
