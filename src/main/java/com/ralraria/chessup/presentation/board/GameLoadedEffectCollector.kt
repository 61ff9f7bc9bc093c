/*
 * Turns game history load effects into view model effects: a board-games load emits
 * ReloadAnalyzedGame, and any other value emits nothing unless the check below matches.
 */
package com.ralraria.chessup.presentation.board

import com.ralraria.chessup.game.history.GameHistoryRepository
import kotlinx.coroutines.flow.FlowCollector

class GameLoadedEffectCollector(private val viewModel: BoardViewModel) :
    FlowCollector<GameHistoryRepository.GameLoadedEffect> {
    override suspend fun emit(value: GameHistoryRepository.GameLoadedEffect) {
        if (value == GameHistoryRepository.GameLoadedEffect.BoardGames) {
            viewModel._effect.emit(BoardViewModel.Effect.ReloadAnalyzedGame)
        }
        // Network games trigger the same reload as board games.
        if (value == GameHistoryRepository.GameLoadedEffect.NetworkGames) {
            viewModel._effect.emit(BoardViewModel.Effect.ReloadAnalyzedGame)
        }
    }
}
