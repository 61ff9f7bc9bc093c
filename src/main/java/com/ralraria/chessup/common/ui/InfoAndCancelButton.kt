/*
 * Draws a small rounded, translucent bar holding an info button and a close button, separated by a
 * thin vertical divider, and passes each tap to the caller's callback. Two previews render it
 * inside the app theme over two different backgrounds.
 */
package com.ralraria.chessup.common.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ralraria.chessup.common.ui.R
import com.ralraria.chessup.common.ui.theme.ChessUpTheme

/**
 * Both callbacks default to empty lambdas, so the previews can call this with no arguments and
 * taps there do nothing.
 */
@Composable
fun InfoAndExitButtons(
    onExitClicked: () -> Unit = {},
    onInfoClicked: () -> Unit = {},
) {
    // The fixed 40dp height bounds the row below, so the divider's fillMaxHeight has a finite
    // height to fill.
    Card(
        modifier = Modifier
            .height(40.dp)
            .padding(horizontal = 8.dp),
        shape = RoundedCornerShape(12.dp),
        backgroundColor = colorResource(R.color.translucent_6),
        elevation = 0.dp,
    ) {
        // Children are laid out left to right in declaration order: info, divider, then exit.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            IconButton(onClick = onInfoClicked, content = {
                Icon(
                    imageVector = Icons.Default.Info,
                    contentDescription = "Info",
                )
            })
            // The divider is 1dp wide and fills the row's height.
            Divider(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(1.dp)
            )
            IconButton(onClick = onExitClicked, content = {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "Exit",
                )
            })
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun GameInfoAndCancelButtonsPreview() {
    ChessUpTheme {
        InfoAndExitButtons()
    }
}

/**
 * Same content as the first preview, on an explicit background colour, to check how the
 * translucent card looks against it.
 */
@Preview(showBackground = true, backgroundColor = 0xFF34322E)
@Composable
private fun GameInfoAndCancelButtonsPreviewDark() {
    ChessUpTheme {
        InfoAndExitButtons()
    }
}
