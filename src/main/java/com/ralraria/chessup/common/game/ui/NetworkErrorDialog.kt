/*
 * Shows a modal dialog that tells the player the connection was lost, adds a detail message chosen
 * by the caller, and offers an OK button. The OK button and any outside dismissal both call the
 * same `dismiss` callback. The dialog stays on screen for as long as it is composed, so the caller
 * hides it by no longer composing it.
 */
package com.ralraria.chessup.common.game.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

/**
 * `message` must be a string resource id because `stringResource` resolves it during composition.
 */
@Composable
fun NetworkErrorDialog(
    @StringRes message: Int,
    dismiss: () -> Unit,
) = Dialog(onDismissRequest = dismiss) {
    // Scrolling keeps long messages reachable on small screens. The background comes before the
    // padding, so the rounded 12dp panel covers the 32dp inset too.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxWidth()
            .fillMaxHeight()
            .background(colorResource(id = R.color.background_primary), RoundedCornerShape(12.dp))
            .padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This title is fixed for every error, and only the next `Text` changes with `message`.
        Text(
            text = stringResource(id = R.string.connection_lost),
            color = colorResource(R.color.subtitle),
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
        )
        Text(
            text = stringResource(message),
            color = colorResource(R.color.subtitle),
            fontWeight = FontWeight.Medium,
        )
        // `onClick` reuses `dismiss`, so tapping OK acts exactly like a back press or a tap
        // outside.
        Button(
            onClick = dismiss,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(colorResource(R.color.button_grey)),
            content = {
                Text(
                    text = stringResource(id = R.string.ok),
                    color = colorResource(id = R.color.subtitle),
                    fontWeight = FontWeight.Medium,
                )
            },
        )
    }
}
