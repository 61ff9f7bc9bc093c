/*
 * Flow collector for game view model effects. It hands each effect, together with the stored exit
 * callback, context and board view model, to handleGameEffect.
 */
package com.ralraria.chessup.presentation.game

import android.content.Context

import com.ralraria.chessup.presentation.board.BoardViewModel

import kotlinx.coroutines.flow.FlowCollector

internal class GameEffectCollector(
    private val onExit: () -> Unit,
    private val context: Context,
    private val boardViewModel: BoardViewModel
) : FlowCollector<GameViewModel.Effect> {

    override suspend fun emit(effect: GameViewModel.Effect) {
        handleGameEffect(
            effect = effect,
            onExit = onExit,
            context = context,
            boardViewModel = boardViewModel
        )
    }
}
