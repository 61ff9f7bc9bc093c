/*
 * Settings screen for the board's automatic test, drawn with Compose from the view model's state.
 * Root shows an on/off checkbox with a status label, plus two buttons for the game type and the
 * auto-game speed while a board is connected. Each button sets one of two activity-held flags.
 * While a flag is true, its picker dialog is composed; the dialog hands the choice to the view
 * model, and its dismiss callback clears the flag. The two enum extensions turn each game type and
 * speed into the string shown on the buttons and in the pickers.
 */
package com.ralraria.chessup.ble.ui.testing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralraria.chessup.ble.ui.R
import com.ralraria.chessup.common.ui.theme.ChessUpTheme
import com.zenlavia.chessup.ble.model.BleTestGameSpeed
import com.zenlavia.chessup.ble.model.BleTestGameSpeed.*
import com.zenlavia.chessup.ble.model.BleTestGameType
import com.zenlavia.chessup.ble.model.BleTestGameType.*
import dagger.hilt.android.AndroidEntryPoint

/**
 * This when is an expression over an enum, so it must cover every constant. A new game type will
 * not build until it gets a label here.
 */
private val BleTestGameType.stringResource: Int @StringRes get() = when (this) {
    BleTestGameType.AutoGame -> R.string.auto_game
    ThorCheckMate -> R.string.thor_check_mate
    ThorThreeFoldRepetition -> R.string.thor_three_fold_repetition
    ThorStaleMate -> R.string.thor_stale_mate
    Thor50MoveRule -> R.string.thor_50_move_rule
    ThorKingVsKing -> R.string.thor_king_vs_king
    ThorInsufficientMaterial -> R.string.thor_insufficient_material
    LokiCheckMate -> R.string.loki_check_mate
    LokiThreeFoldRepetition -> R.string.loki_three_fold_repetition
    LokiStaleMate -> R.string.loki_stale_mate
    BleTestGameType.CustomGame -> R.string.custom_game
    Loki50MoveRule -> R.string.loki_50_move_rule
    LokiKingVsKing -> R.string.loki_king_vs_king
    LokiInsufficientMaterial -> R.string.loki_insufficient_material
}

/**
 * The same exhaustive mapping, for the five speeds.
 */
private val BleTestGameSpeed.stringResource: Int @StringRes get() = when (this) {
    _500ms -> R.string._500ms
    _1000ms -> R.string._1000ms
    _1500ms -> R.string._1500ms
    _2000ms -> R.string._2000ms
    _2500ms -> R.string._2500ms
}

@AndroidEntryPoint
class BoardAutoTestSettingsActivity: Hilt_BoardAutoTestSettingsActivity() {

    /**
     * Obtained through the viewModels delegate, so it is created on first use and kept across
     * configuration changes of this activity.
     */
    private val viewModel by viewModels<BoardTestViewModel>()

    /**
     * Compose snapshot state, so setting either flag recomposes Root and shows or hides a dialog.
     * As plain activity fields, both start false again whenever the activity is recreated.
     */
    private var showGameTypePicker by mutableStateOf(false)
    private var showSpeedPicker by mutableStateOf(false)

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, BoardAutoTestSettingsActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            ChessUpTheme {
                Root()
            }
        }
    }

    @Composable
    private fun GameTypePickerDialog() {
        // Passes every game type as the choices, together with the current one. A selection goes
        // straight to the view model, while dismissal only clears the flag.
        TestItemPickerDialog(
            values = BleTestGameType.values(),
            selectedValue = viewModel.state.gameType,
            title = R.string.select_game_type,
            itemTitleProvider = { it.stringResource },
            onItemSelected = viewModel::onGameTypeSelected,
            dismiss = { showGameTypePicker = false },
        )
    }

    @Composable
    private fun AutoGameTestSpeedPickerDialog() {
        // Same wiring as the game-type picker, over all speeds, with its own flag.
        TestItemPickerDialog(
            values = BleTestGameSpeed.values(),
            selectedValue = viewModel.state.autoGameTestSpeed,
            title = R.string.select_game_speed,
            itemTitleProvider = { it.stringResource },
            onItemSelected = viewModel::onAutoGameTestSpeedSelected,
            dismiss = { showSpeedPicker = false },
        )
    }

    @Composable
    private fun TestGameItem(
        @StringRes title: Int,
        onClick: () -> Unit,
    ) {
        // Modifier order matters here. Border and background are drawn first, clip then bounds the
        // click ripple to the rounded shape, and padding comes after clickable so the whole 48 dp
        // box takes taps.
        Box(
            modifier = Modifier
                .height(48.dp)
                .fillMaxWidth()
                .border(
                    width = 4.dp,
                    color = colorResource(R.color.action),
                    shape = RoundedCornerShape(10.dp),
                )
                .background(
                    color = colorResource(R.color.brand_blue),
                    shape = RoundedCornerShape(10.dp),
                )
                .clip(RoundedCornerShape(10.dp))
                .clickable { onClick() }
                .padding(horizontal = 24.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(title),
                color = colorResource(R.color.white),
                fontSize = 16.sp,
            )
        }
    }

    @Composable
    private fun Root() {
        Column(
            modifier = Modifier
                .background(colorResource(R.color.background_primary))
                .padding(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            val boardConnected = viewModel.state.isBoardConnected
            Row(
                modifier = Modifier.padding(end = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Disabled until a board is connected. The checked value always mirrors isOn from
                // state, so a tap only reports the change to the view model.
                Checkbox(
                    checked = viewModel.state.isOn,
                    onCheckedChange = viewModel::onOnChange,
                    enabled = boardConnected,
                )
                // weight(1f) gives the label all the width left in the row after the checkbox.
                Box(
                    modifier = Modifier
                        .height(48.dp)
                        .weight(1f)
                        .background(
                            color = colorResource(R.color.background_secondary_inverse),
                            shape = RoundedCornerShape(10.dp),
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    // Three-way label where not connected outranks the on/off state: isOn true
                    // with no board still shows board_not_connected.
                    Text(
                        text = stringResource(
                            if (viewModel.state.isBoardConnected) {
                                if (viewModel.state.isOn) R.string.board_auto_test_on
                                else R.string.board_auto_test_off
                            } else {
                                R.string.board_not_connected
                            }
                        ),
                        color = colorResource(R.color.title_secondary),
                        fontSize = 16.sp,
                    )
                }
            }
            // The buttons that open the pickers are composed only while a board is connected.
            if (viewModel.state.isBoardConnected) {
                TestGameItem(
                    title = viewModel.state.gameType.stringResource,
                    onClick = { showGameTypePicker = true },
                )
                TestGameItem(
                    title = viewModel.state.autoGameTestSpeed.stringResource,
                    onClick = { showSpeedPicker = true },
                )
            }
        }
        // Dialogs are composed after the Column, outside its layout. Each depends only on its own
        // flag, so both would be composed at once if both flags were set.
        if (showGameTypePicker) GameTypePickerDialog()
        if (showSpeedPicker) AutoGameTestSpeedPickerDialog()
    }
}
