package com.ralraria.chessup.presentation.game

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.ralraria.chessup.database.model.GameModel
import com.ralraria.chessup.model.UIEvent
import com.ralraria.chessup.presentation.board.BoardViewModel
import com.ralraria.chessup.presentation.board.FenStringSyncType
import kotlinx.coroutines.flow.FlowCollector

internal class EffectCollector(
    private val boardViewModel: BoardViewModel,
    private val navController: NavController,
    private val modelState: MutableState<GameModel?>,
) : FlowCollector<BoardViewModel.Effect> {
    override suspend fun emit(value: BoardViewModel.Effect) {
        when (value) {
            BoardViewModel.Effect.IllegalMove -> {
                // Illegal moves need no reaction on this screen.
            }
            // This branch always requests the board-to-app sync direction.
            BoardViewModel.Effect.SelectBoardSyncType -> boardViewModel.onEvent(UIEvent.SelectBoardSyncType(FenStringSyncType.BoardToApp))
            BoardViewModel.Effect.GameDenied -> navController.popBackStack()
            is BoardViewModel.Effect.GameSearchComplete -> modelState.value = value.game
            else -> Unit
        }
    }
}
