/*
 * Chooses what the game screen's bottom sheet shows. In analysis mode it shows game statistics,
 * and otherwise it shows the timer screen. The collectors that fill the Compose state holders it
 * reads also share them, so their writes show here on the next recomposition.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

import com.ralraria.chessup.common.model.GameStatistics
import com.ralraria.chessup.common.model.MoveQualityEvaluation
import com.ralraria.chessup.database.model.GameModel
import com.ralraria.chessup.presentation.analysis.GameStatisticsBottomSheet
import com.ralraria.chessup.presentation.board.BoardViewModel

internal class BottomSheetContent(
    private val boardViewModel: BoardViewModel,
    private val gameModel: MutableState<GameModel?>,
    private val screenHeight: MutableState<Dp>,
    private val gameStatistics: MutableState<GameStatistics?>,
    private val gameMoveQualityEvaluation: MutableState<MoveQualityEvaluation?>
) {

    /**
     * Declared as a ColumnScope extension, so it can only be invoked inside a column's content.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        if (boardViewModel.analysisMode) {
            // While no game is stored, analysis mode shows nothing. Statistics and evaluation may
            // still be null and are passed through as they are.
            gameModel.value?.let {
                GameStatisticsBottomSheet(
                    screenHeight = screenHeight.value,
                    model = it,
                    statistics = gameStatistics.value,
                    evaluation = gameMoveQualityEvaluation.value,
                    isBoardGame = boardViewModel.gameSetup.isBoardGame
                )
            }
        } else {
            TimerScreen(
                viewModel = boardViewModel,
                screenHeight = screenHeight.value
            )
        }
    }
}
