/*
 * Lays out the game options panel: a title, a card of level controls, a card of further options
 * and a done button. It keeps no state of its own: the level state and board view model pass
 * straight to the card contents, and closing is left to the caller's onDismissRequest.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ralraria.chessup.game.R
import com.ralraria.chessup.presentation.board.BoardViewModel

@Composable
internal fun GameConfigurationSurface(
    onDismissRequest: () -> Unit,
    level: MutableState<Float>,
    viewModel: BoardViewModel
) {
    // Zero elevation leaves the surface without a shadow, so only the 16dp rounded corners set it
    // apart.
    Surface(
        shape = RoundedCornerShape(16.dp),
        elevation = 0.dp
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = stringResource(id = R.string.options))
            // The weight comes from the enclosing Column's scope and gives the cards whatever
            // height is left between the title and the button.
            Column(modifier = Modifier.weight(30f),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start) {
                Card(elevation = 2.dp) {
                    // Both cards receive the same view model, so level and option controls act on
                    // one board.
                    CardLevelContent(level, viewModel)
                }
                Card(elevation = 2.dp) {
                    CardOptionsContent(viewModel)
                }
            }
            // Done only calls onDismissRequest; nothing here reads or saves the level first.
            Button(
                onClick = onDismissRequest, shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.action))
            ) {
                Text(stringResource(R.string.done), color = Color.White)
            }
        }
    }
}
