/*
 * Builds the game screen's collapsible header: a tappable summary row with both players, their
 * accuracy and the game's end state between them, then a row of two control buttons. All data and
 * actions arrive as parameters, and each tap goes straight to the matching callback, so the
 * composable keeps no state of its own.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ralraria.chessup.common.ui.R
import com.ralraria.chessup.database.model.GameModel

@Composable
fun CollapsingToolbarContent(
    onShowStatistics: () -> Unit,
    gameModel: GameModel?,
    deviceAccuracy: String,
    onTapExplanation: (explanationId: Int) -> Unit,
    opponentAccuracy: String,
    onKeyMomentButtonClicked: () -> Unit,
    onMovePrediction : () -> Unit
) {
    // Tapping the summary row calls onShowStatistics; fillMaxSize lets it take all the space its
    // parent allows.
    Row(
        modifier = Modifier
            .background(color = colorResource(R.color.background_primary))
            .fillMaxSize()
            .clickable { onShowStatistics() },
        horizontalArrangement = Arrangement.SpaceAround,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // When gameModel is null, both player slots still render with a null player, and the
            // accuracy strings are passed regardless.
            PlayerLayout(
                gameModel?.devicePlayer,
                deviceAccuracy
            )
            GameEndState(gameModel, onTapExplanation)
            PlayerLayout(
                gameModel?.opponentPlayer,
                opponentAccuracy
            )
        }

    }

    // Emitted as a sibling after the summary row, so where it sits depends on the caller's layout.
    Row(
        modifier = Modifier
            .wrapContentSize()
            .padding(bottom = 0.dp),
        horizontalArrangement = Arrangement.spacedBy(ContentPadding),
    ) {
        // The first button fires onKeyMomentButtonClicked and the second fires onMovePrediction,
        // spaced ContentPadding apart.
        GameControlButton(
            onClick = onKeyMomentButtonClicked,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_lightning),
                contentDescription = "Lightning",
            )
        }
        GameControlButton(
            onClick = onMovePrediction,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_visibility),
                contentDescription = "Visibility",
            )
        }
    }
}
