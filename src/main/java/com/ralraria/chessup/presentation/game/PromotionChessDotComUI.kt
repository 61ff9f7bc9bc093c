/*
 * Shows a promotion piece picker while the view model's effect stream says a choice is pending. A
 * remembered boolean, set by Show effects and cleared by Hide effects or by a pick, decides
 * whether the dialog is composed, and the chosen piece goes back to the view model as an event.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.ralraria.chessup.model.UIEvent
import com.ralraria.chessup.presentation.board.ChessDotComViewModel
import com.ralraria.chessup.presentation.board.PromotionPieceSelectorDialog

@Composable
internal fun PromotionChessDotComUI(viewModel: ChessDotComViewModel) {
    val promotionSelectionRequest = remember { mutableStateOf(false) }

    // Keyed on Unit, the collector starts once when this UI enters composition and is cancelled
    // when it leaves, so effects emitted while it is absent are not seen here.
    LaunchedEffect(Unit) {
        viewModel.effect.collect { effect ->
            when (effect) {
                is ChessDotComViewModel.Effect.ShowSelectPromotion -> promotionSelectionRequest.value = true
                is ChessDotComViewModel.Effect.HideSelectPromotion -> promotionSelectionRequest.value = false
                else -> { }
            }
        }
    }

    if (promotionSelectionRequest.value) {
        PromotionPieceSelectorDialog(
            onSelect = {
                viewModel.onEvent(UIEvent.PromotionSelected(it))
                promotionSelectionRequest.value = false
            }
        )
    }
}
