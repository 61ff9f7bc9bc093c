/*
 * Two card bodies for game setup: one sets the engine's search depth with a slider, the other
 * toggles board rotation through the view model's event handler. The slider keeps its position in
 * the caller's MutableState, and the switch reads its checked state from viewModel.uiState.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Slider
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ralraria.chessup.game.R
import com.ralraria.chessup.model.UIEvent
import com.ralraria.chessup.presentation.board.BoardViewModel

/** The engine's search depth (1 to 20), given to the engine when the slider is let go. */
@Composable
internal fun CardLevelContent(level: MutableState<Float>, viewModel: BoardViewModel) {
    Column(modifier = Modifier.padding(8.dp)) {
        // toInt drops any fraction; with whole-number stops it shows the snapped value, e.g. 7.0
        // shows 7.
        Text(text = level.value.toInt().toString())
        // 18 steps between 1 and 20 give 20 stops, one per whole number, and the depth is sent
        // only when the drag ends.
        Slider(
            value = level.value,
            onValueChange = { level.value = it },
            valueRange = 1f..20f,
            steps = 18,
            onValueChangeFinished = { viewModel.stockfishRepository.setSearchDepth(level.value.toInt()) }
        )
    }
}

/** The board's orientation, flipped with the switch. */
@Composable
internal fun CardOptionsContent(viewModel: BoardViewModel) {
    Row(modifier = Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(text = stringResource(R.string.content_description_board_orientation), modifier = Modifier.weight(1f))
        // The new checked value is ignored: RotateBoard toggles, and the switch then follows
        // uiState.
        Switch(
            checked = viewModel.uiState.rotateBoard,
            onCheckedChange = { viewModel.onEvent(UIEvent.RotateBoard) }
        )
    }
}
