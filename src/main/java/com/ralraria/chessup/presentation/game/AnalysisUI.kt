/*
 * Builds the game-analysis screen. AnalysisUI keeps the loaded game model, the current move index,
 * an explanation value and the dialog flag in remembered state, and starts two collectors on the
 * view model's flows that update that state. It passes the state to the surface content inside a
 * themed Scaffold, then composes the explanation dialog and the loading view after it.
 * initializeChartSettings prepares a LineChart for values between -1 and 1, with the legend,
 * labels and grid hidden. GameControls turns each control the view model lists into a button that
 * sends an undo or redo event, or exits.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.ExitToApp
import androidx.compose.material.icons.filled.KeyboardDoubleArrowLeft
import androidx.compose.material.icons.filled.KeyboardDoubleArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController

import com.zenlavia.chessup.ble.BleConnectionState
import com.ralraria.chessup.common.ui.theme.ChessUpTheme
import com.ralraria.chessup.database.model.GameModel
import com.ralraria.chessup.model.UIEvent
import com.ralraria.chessup.presentation.analysis.ExplanationDialog
import com.ralraria.chessup.presentation.board.BoardViewModel
import com.ralraria.chessup.presentation.board.BoardViewModel.AnalysisState
import com.ralraria.chessup.presentation.board.BoardViewModel.GameState
import com.ralraria.chessup.presentation.board.GameControls
import com.github.mikephil.charting.charts.LineChart

@Composable
fun AnalysisUI(
    navController: NavController,
    boardViewModel: BoardViewModel,
    connectionState: BleConnectionState,
    onShowStatistics: () -> Unit,
    onExit: () -> Unit
) {
    val context = LocalContext.current
    // Starts as null and is handed as a MutableState to both the effect collector and the surface
    // content, so either of them can replace the game model.
    val model = remember {
        mutableStateOf<GameModel?>(null)
    }
    // False at start, so the dialog stays hidden until something sets this flag.
    val showExplanationDialog = remember { mutableStateOf(false) }
    val moveIndex = remember { mutableStateOf(0) }
    // Shared by the surface content, which receives the MutableState, and by the dialog, which
    // reads its current value.
    val explanationValue = remember { mutableStateOf(0) }
    // Collectors started with a Unit key run once for as long as this screen stays composed. The
    // analysis itself starts with the game (BoardViewModel.startGame); a denied game leaves the screen.
    LaunchedEffect(Unit) {
        boardViewModel.effect.collect(EffectCollector(boardViewModel, navController, model))
    }
    // moveIndex follows the move index of the game state.
    LaunchedEffect(Unit) {
        boardViewModel.effectGameState.collect(GameStateCollector(moveIndex))
    }
    ChessUpTheme {
        // AnalysisUISurfaceContent returns a function, which is called here with the PaddingValues
        // the Scaffold provides.
        Scaffold(
            content = { AnalysisUISurfaceContent(
                boardViewModel,
                onExit,
                connectionState,
                context,
                moveIndex,
                onShowStatistics,
                model,
                explanationValue,
                showExplanationDialog
            )(it) }
        )
        // Both callbacks only hide the dialog and leave explanationValue as it is.
        if (showExplanationDialog.value) {
            ExplanationDialog(
                explanationValue.value,
                { showExplanationDialog.value = false },
                { showExplanationDialog.value = false }
            )
        }
        // Composed on every pass, whatever the dialog flag is; it gets the view model and the same
        // onExit as the controls.
        AnalysisLoading(viewModel = boardViewModel,
            onExit = onExit
        )
    }
}

/**
 * Only the left axis is enabled, and both axes are fixed to the range -1 to 1. With that range, 0
 * is drawn at mid-height on the zero line, and 0.5 is drawn three quarters of the way up.
 */
fun initializeChartSettings(
    chart: LineChart,
    backgroundColor: Int,
    borderColor: Int
) {
    chart.legend.isEnabled = false
    chart.description.isEnabled = false
    // XAxis properties
    chart.xAxis.setDrawLabels(false)
    chart.xAxis.setDrawAxisLine(false)
    chart.xAxis.setDrawGridLines(false)
    chart.xAxis.setDrawLimitLinesBehindData(false)
    chart.xAxis.setDrawGridLinesBehindData(false)
    // In MPAndroidChart this count limits value labels: they are drawn only while fewer entries
    // than this are visible.
    chart.setMaxVisibleValueCount(300)
    // Left Axis properties
    chart.axisLeft.setDrawLabels(false)
    chart.axisLeft.setDrawGridLines(false)
    chart.axisLeft.setDrawAxisLine(true)
    chart.axisLeft.setDrawZeroLine(true)
    chart.axisLeft.isEnabled = true
    chart.axisLeft.setDrawLimitLinesBehindData(false)
    chart.axisLeft.setDrawGridLinesBehindData(false)
    // Right Axis properties
    chart.axisRight.setDrawLabels(false)
    // Because the limits are fixed, the vertical scale does not change with the data.
    chart.axisLeft.axisMinimum = -1f
    chart.axisLeft.axisMaximum = 1f
    chart.axisRight.axisMinimum = -1f
    chart.axisRight.axisMaximum = 1f
    chart.axisRight.setDrawGridLines(false)
    chart.axisRight.setDrawAxisLine(true)
    // The right axis gets limits but is disabled, so its line and labels are not drawn.
    chart.axisRight.isEnabled = false
    chart.axisRight.setDrawZeroLine(false)
    chart.axisRight.setDrawLimitLinesBehindData(false)
    chart.axisRight.setDrawGridLinesBehindData(false)
    // Chart properties
    chart.setBackgroundColor(backgroundColor)
    // border of the chart
    chart.setDrawBorders(true)
    chart.setBorderColor(borderColor)
    chart.setBorderWidth(1f)
}

/**
 * Buttons come out in the order of boardViewModel.gameControls. A duplicate entry gives a second
 * button, and any control not matched below draws nothing.
 */
@Composable
internal fun GameControls(
    boardViewModel: BoardViewModel,
    onExit: () -> Unit
) {
    boardViewModel.gameControls.forEach {
        when (it) {
            // Move navigation is left to the view model. Each button only sends its UIEvent
            // through onEvent.
            GameControls.UNDO_ALL -> GameControlButton(
                onClick = {
                    boardViewModel.onEvent(UIEvent.UndoAllMoves)
                },
                content = {
                    Icon(
                        imageVector = Icons.Default.KeyboardDoubleArrowLeft,
                        contentDescription = "Undo all moves"
                    )
                }
            )

            GameControls.UNDO -> GameControlButton(
                onClick = {
                    boardViewModel.onEvent(UIEvent.UndoMove)
                },
                content = {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
                        contentDescription = "Undo move"
                    )
                }
            )

            GameControls.REDO -> GameControlButton(
                onClick = {
                    boardViewModel.onEvent(UIEvent.RedoMove)
                },
                content = {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                        contentDescription = "Redo move"
                    )
                }
            )

            GameControls.REDO_ALL -> GameControlButton(
                onClick = {
                    boardViewModel.onEvent(UIEvent.RedoAllMoves)
                },
                content = {
                    Icon(
                        imageVector = Icons.Default.KeyboardDoubleArrowRight,
                        contentDescription = "Redo all moves"
                    )
                }
            )

            // Exit does not go through onEvent. It calls the onExit callback passed in by the
            // caller.
            GameControls.EXIT_GAME -> GameControlButton(
                onClick = onExit,
                content = {
                    Icon(
                        imageVector = Icons.Default.ExitToApp,
                        contentDescription = "Exit analysis"
                    )
                }
            )

            else -> {}
        }
    }
}
