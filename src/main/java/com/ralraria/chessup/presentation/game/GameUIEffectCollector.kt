/*
 * Routes board effects from a flow. The opening-complete effect is copied into two pieces of
 * Compose state, and every other effect goes to handleBoardEffect along with the navigation
 * controller, context and board view model.
 */
package com.ralraria.chessup.presentation.game

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.ralraria.chessup.presentation.board.BoardViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector implementation for handling game effects.
 */
internal class GameUIEffectCollector(
    private val navController: NavController,
    private val context: Context,
    private val boardViewModel: BoardViewModel,
    private val showOpeningComplete: MutableState<Boolean>,
    private val openingName: MutableState<String>,
) : FlowCollector<BoardViewModel.Effect> {
    override suspend fun emit(value: BoardViewModel.Effect) {
        when (value) {
            is BoardViewModel.Effect.OpeningSequenceComplete -> {
                // Visibility and title are copied from the same effect, so the dialog and its
                // title change together.
                showOpeningComplete.value = value.visible
                openingName.value = value.title
            }
            else -> handleBoardEffect(value, navController, context, boardViewModel)
        }
    }
}
