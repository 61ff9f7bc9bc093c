/*
 * Shows a draw offer as an accept/reject dialog, with displayName inserted into the
 * draw_offer_title string.
 */
package com.ralraria.chessup.common.game.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ralraria.chessup.common.ui.AcceptRejectRequestDialog

@Composable
fun DrawOfferDialog(displayName: String, avatar: String?, onAccept: () -> Unit, onReject: () -> Unit,
    dismiss: () -> Unit) {
  // The arguments after message are positional, so they must stay in AcceptRejectRequestDialog's
  // parameter order.
  AcceptRejectRequestDialog(
    message = stringResource(R.string.draw_offer_title, displayName),
    avatar,
    onAccept,
    onReject,
    dismiss,
  )
}
