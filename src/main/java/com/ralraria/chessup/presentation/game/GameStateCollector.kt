package com.ralraria.chessup.presentation.game

import androidx.compose.runtime.MutableState
import com.ralraria.chessup.presentation.board.BoardViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class GameStateCollector(
    private val moveIndexState: MutableState<Int>,
) : FlowCollector<BoardViewModel.GameState> {
    override suspend fun emit(value: BoardViewModel.GameState) {
        // Only MoveIndex changes state; every other game state is ignored.
        when (value) {
            is BoardViewModel.GameState.MoveIndex -> moveIndexState.value = value.count
            else -> Unit
        }
    }
}
