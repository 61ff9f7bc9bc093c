package com.ralraria.chessup.presentation.analysis

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ralraria.chessup.common.model.GameStatistics
import com.ralraria.chessup.common.model.MoveQualityEvaluation
import com.ralraria.chessup.database.model.GameModel

/**
 * A bottom sheet that displays a list of game statisitc.
 *
 * @param screenHeight The height of the screen.
 * @param model The game model.
 * @param statistics The game Statistics model.
 * @param evaluation The move quality evaluation.
 * @param isBoardGame Whether the statistics are shown for a board game.
 */
@Composable
fun GameStatisticsBottomSheet(
    screenHeight: Dp,
    model: GameModel?,
    statistics: GameStatistics?,
    evaluation: MoveQualityEvaluation?,
    isBoardGame: Boolean,
) {
    // Nothing is drawn while model is null, but statistics and evaluation can still be null here
    // and are passed on as they are.
    if (model != null) {
        // The height is fixed at the screen height minus 15dp, so an 800dp screen gives 785dp.
        // requiredHeight keeps this even when the parent's constraints are tighter.
        Column(
            modifier =
                Modifier.requiredHeight(
                    screenHeight.minus(15.dp),
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Show game statistics details
            GameStatistics(model,statistics, evaluation, isBoardGame = isBoardGame)
        }
    }
}
