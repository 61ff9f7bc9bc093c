/*
 * Collects board view model effects to keep the loaded game and its derived data in the Compose
 * states that the bottom sheet reads. A search result replaces the stored game and recomputes both
 * statistics and move quality evaluation from it. A reload request searches again by the current
 * id, and every other effect is ignored.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.runtime.MutableState

import com.ralraria.chessup.common.model.GameStatistics
import com.ralraria.chessup.common.model.MoveQualityEvaluation
import com.ralraria.chessup.database.model.GameModel
import com.ralraria.chessup.presentation.board.BoardViewModel

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.FlowCollector

internal class GameModelEffectCollector(
    private val boardViewModel: BoardViewModel,
    private val id: Ref.ObjectRef<String>,
    private val gameModel: MutableState<GameModel?>,
    private val gameStatistics: MutableState<GameStatistics?>,
    private val gameMoveQualityEvaluation: MutableState<MoveQualityEvaluation?>
) : FlowCollector<BoardViewModel.Effect> {

    override suspend fun emit(effect: BoardViewModel.Effect) {
        when (effect) {
            is BoardViewModel.Effect.GameSearchComplete -> {
                gameModel.value = effect.game
                // If the stored game is null, statistics and evaluation keep their previous
                // values.
                gameModel.value?.let {
                    gameStatistics.value = it.generateGameDataForStatistics()
                    gameMoveQualityEvaluation.value = it.generateAnalysisDataForStatistics()
                }
            }
            BoardViewModel.Effect.ReloadAnalyzedGame -> {
                boardViewModel.findGameById(id.element, boardViewModel.gameSetup.isBoardGame)
            }
            else -> Unit
        }
    }
}
