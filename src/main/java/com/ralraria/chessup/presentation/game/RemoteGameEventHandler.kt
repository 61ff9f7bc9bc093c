/*
 * Turns draw-offer and network-error effects from the board view model into dialogs, each shown
 * while its remembered state is non-null and cleared by that dialog's dismiss callback.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.ralraria.chessup.common.game.ui.DrawOfferDialog
import com.ralraria.chessup.common.game.ui.NetworkErrorDialog
import com.ralraria.chessup.model.UIEvent
import com.ralraria.chessup.presentation.board.BoardViewModel

@Composable
fun RemoteGameEventHandler(
    boardViewModel: BoardViewModel
) {
    // A newer offer replaces one that is still shown.
    var drawOffer by remember { mutableStateOf<BoardViewModel.Effect.DrawOffer?>(null) }
    var networkError by remember { mutableStateOf<BoardViewModel.Effect.NetworkCallError?>(null) }

    // Keyed on Unit: collection starts once, stops when this leaves composition, and is not
    // restarted if a different boardViewModel is passed later.
    LaunchedEffect(Unit) {
        boardViewModel.effect.collect { effect ->
            when (effect) {
                is BoardViewModel.Effect.DrawOffer -> drawOffer = effect
                is BoardViewModel.Effect.NetworkCallError -> networkError = effect
                else -> {}
            }
        }
    }

    // Accept and reject only send events to the view model; clearing the offer is left to dismiss.
    drawOffer?.let { offer ->
        DrawOfferDialog(
            displayName = offer.displayName,
            avatar = offer.avatar,
            onAccept = { boardViewModel.onEvent(UIEvent.AcceptDrawOffer) },
            onReject = { boardViewModel.onEvent(UIEvent.RejectDrawOffer) },
            dismiss = { drawOffer = null }
        )
    }

    // The error dialog is given a message id rather than message text.
    networkError?.let { error ->
        NetworkErrorDialog(
            message = error.messageId,
            dismiss = { networkError = null }
        )
    }
}
