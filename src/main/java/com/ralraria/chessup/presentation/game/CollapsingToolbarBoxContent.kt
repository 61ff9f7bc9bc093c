/*
 * Wraps a fixed set of game data and callbacks in an object that can be called as a composable, so
 * it can be passed wherever a `@Composable () -> Unit` is expected. When invoked, it fills the
 * available space with two nested top-start boxes. It then hands the stored collapse progress to
 * CollapsingToolbarLayout, whose content passes every stored value and callback unchanged to
 * CollapsingToolbarContent.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.ralraria.chessup.database.model.GameModel

class CollapsingToolbarBoxContent(
    private val progress: Float,
    private val onShowStatistics: () -> Unit,
    private val gameModel: GameModel,
    private val deviceAccuracy: String,
    private val onTapExplanation: (id: Int) -> Unit,
    private val opponentAccuracy: String,
    private val onKeyMomentButtonClicked: () -> Unit,
    private val onMovePrediction: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                // Progress is fixed when the object is built, so showing a new progress value
                // needs a new instance.
                CollapsingToolbarLayout(
                    progress = progress,
                    content = {
                    CollapsingToolbarContent(
                        onShowStatistics = onShowStatistics,
                        gameModel = gameModel,
                        deviceAccuracy = deviceAccuracy,
                        onTapExplanation = onTapExplanation,
                        opponentAccuracy = opponentAccuracy,
                        onKeyMomentButtonClicked = onKeyMomentButtonClicked,
                        onMovePrediction = onMovePrediction
                    )
                    }
                )
            }
        }
    }
}
