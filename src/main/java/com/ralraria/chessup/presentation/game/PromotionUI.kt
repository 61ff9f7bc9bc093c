/*
 * Drives the promotion dialog for the board view model: Show and Hide effects from its effect
 * stream toggle a remembered flag, and the dialog is composed only while that flag is true.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.ralraria.chessup.model.UIEvent
import com.ralraria.chessup.presentation.board.BoardViewModel
import com.ralraria.chessup.presentation.board.PromotionPieceSelectorDialog

@Composable
internal fun PromotionUI(viewModel: BoardViewModel) {
    val promotionSelectionRequest = remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        viewModel.effect.collect { effect ->
            when (effect) {
                is BoardViewModel.Effect.ShowSelectPromotion -> promotionSelectionRequest.value = true
                is BoardViewModel.Effect.HideSelectPromotion -> promotionSelectionRequest.value = false
                else -> { }
            }
        }
    }

    if (promotionSelectionRequest.value) {
        // The flag is cleared right after the piece is sent, so the dialog closes at once without
        // waiting for a Hide effect; other effect types leave it unchanged.
        PromotionPieceSelectorDialog(
            onSelect = {
                viewModel.onEvent(UIEvent.PromotionSelected(it))
                promotionSelectionRequest.value = false
            }
        )
    }
}
