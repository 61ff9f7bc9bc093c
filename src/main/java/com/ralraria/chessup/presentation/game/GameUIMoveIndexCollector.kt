/*
 * Copies move-index updates from the board's game-state flow into a Compose state and ignores
 * every other game state.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.runtime.MutableState
import com.ralraria.chessup.presentation.board.BoardViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector implementation for handling move index changes.
 */
internal class GameUIMoveIndexCollector(
    private val moveIndex: MutableState<Int>
) : FlowCollector<BoardViewModel.GameState> {
    override suspend fun emit(value: BoardViewModel.GameState) {
        // The empty else branch keeps the last index when other states arrive.
        when (value) {
            is BoardViewModel.GameState.MoveIndex -> moveIndex.value = value.count
            else -> {}
        }
    }
}
