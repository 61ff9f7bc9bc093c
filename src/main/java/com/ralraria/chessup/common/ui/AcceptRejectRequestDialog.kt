/*
 * Renders a request card in Jetpack Compose: an avatar and bold message above a row of reject and
 * accept buttons. AcceptRejectRequestDialog lays out the card and hands its three callbacks to
 * AcceptRejectButtons. Each button calls dismiss before its own action, so the caller's close
 * logic runs first on either choice. Two previews show the card in light and night modes.
 */
package com.ralraria.chessup.common.ui

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralraria.chessup.common.ui.views.Avatar
import com.ralraria.chessup.common.ui.views.BigButtonWithRoundedCorners

import com.ralraria.chessup.common.ui.R

/**
 * dismiss defaults to a no-op, so the buttons can be used outside a dialog. Each button has weight
 * 0.5f, so the two split the row width equally after the 8dp gap.
 */
@Composable
fun AcceptRejectButtons(
    modifier: Modifier = Modifier,
    onAccept: () -> Unit, onReject: () -> Unit, dismiss: () -> Unit ={}
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        BigButtonWithRoundedCorners(
            Modifier.weight(0.5f),
            R.string.reject,
            textColor = colorResource(R.color.title),
            color = colorResource(R.color.background_tertiary)
        ) {
            // dismiss is called before onReject, so the close step always comes before the reject
            // handler.
            dismiss()
            onReject()
        }
        // Only textColor is set here, so the background comes from the default color parameter of
        // BigButtonWithRoundedCorners.
        BigButtonWithRoundedCorners(
            Modifier.weight(0.5f),
            R.string.accept,
            textColor = colorResource(R.color.white)
        ) {
            dismiss()
            onAccept()
        }
    }
}

@Composable
fun AcceptRejectRequestDialog(
    message: String,
    avatar: String?,
    onAccept: () -> Unit, onReject: () -> Unit, dismiss: () -> Unit
) {
    Column(
        modifier = Modifier
            .background(
                color = colorResource(R.color.background_secondary),
                shape = RoundedCornerShape(10.dp)
            )
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            Avatar(size = 40.dp,
                data = avatar)

            Text(
                text = message,
                color = colorResource(R.color.title),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        // The buttons get no modifier, so they use the default Modifier and take no extra padding
        // beyond the Column's 12dp.
        AcceptRejectButtons(onAccept = onAccept, onReject = onReject, dismiss = dismiss)
    }
}

@Preview
@Composable
fun AcceptRejectRequestDialogPreview() {
    // The callbacks are no-op lambdas, so clicks in the preview do nothing.
    AcceptRejectRequestDialog("Message", "", {}, {}, {})
}

@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun AcceptRejectRequestDialogDarkPreview() {
    AcceptRejectRequestDialog("Message", "", {}, {}, {})
}
