/*
 * Builds the in-game screen for the chess.com mode. The public composable gets two Hilt view
 * models, listens to the effect flow so it can start the review flow, and passes control to a
 * private layout. That layout wraps the game UI in a bottom-sheet scaffold whose sheet holds the
 * timer. It measures its own height to size that sheet and collapses the sheet when the view model
 * asks. Both composables collect effects from the same view model instance, and each acts on
 * different cases. Every exit path calls exitGame before the caller's onExit.
 */
package com.ralraria.chessup.presentation.game

import android.app.Activity
import android.content.res.AssetManager
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.collectAsState
import com.zenlavia.chessup.ble.BleConnectionState
import com.ralraria.chessup.ble.ui.BleViewModel
import com.ralraria.chessup.common.ui.theme.ChessUpTheme
import com.ralraria.chessup.presentation.board.ChessDotComViewModel
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.launch

@Composable
fun GameScreenChessDotCom(activity: Activity, assets: AssetManager, credentialMode: Boolean, onExit: () -> Unit = {}) {

    val gameViewModel: GameViewModel = hiltViewModel()
    val viewModelDotCom: ChessDotComViewModel = hiltViewModel()

    // Keyed on Unit, collection starts once when this composable enters composition and is
    // cancelled when it leaves. Recomposition does not restart it.
    LaunchedEffect(Unit) {
        viewModelDotCom.effect.collect {
            when (it) {
                is ChessDotComViewModel.Effect.Move,
                ChessDotComViewModel.Effect.Reload,
                ChessDotComViewModel.Effect.ReloadTest,
                ChessDotComViewModel.Effect.HideSelectPromotion,
                ChessDotComViewModel.Effect.RestartListener,
                ChessDotComViewModel.Effect.ShowSelectPromotion,
                ChessDotComViewModel.Effect.CollapseTimer,
                ChessDotComViewModel.Effect.GameEnd,
                ChessDotComViewModel.Effect.GameStart,
                    -> {}

                is ChessDotComViewModel.Effect.ShowAppReview -> {
                    // Only ShowAppReview does anything here; the activity is handed to
                    // launchReviewFlow. Every other effect is listed with an empty branch.
                    launchReviewFlow(activity)
                }
                is ChessDotComViewModel.Effect.CredentialExchange -> {}
            }
        }
    }

    // With enabled set to false, this handler does not intercept the system back press, so its
    // body does not run.
    BackHandler(false) {
        viewModelDotCom.exitGame()
        onExit()
    }

    // Assigned during each composition, ahead of MainGameUI in the same pass.
    viewModelDotCom.assetManager = assets
    // The exit callback is wrapped so that the view model's exitGame runs before the caller's
    // onExit.
    MainGameUI(gameViewModel, viewModelDotCom, credentialMode, onExit = {
        viewModelDotCom.exitGame()
        onExit() })
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun MainGameUI(
    viewModelGame: GameViewModel,
    model: ChessDotComViewModel,
    credentialMode: Boolean,
    onExit: () -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    // The peek height is 0.dp, so a collapsed sheet is fully hidden and the timer shows only when
    // expanded.
    val scaffoldState = rememberBottomSheetScaffoldState(bottomSheetState = rememberBottomSheetState(BottomSheetValue.Collapsed))
    // Holds 0.dp until the first layout pass, so the timer sheet first composes with zero height.
    // It recomposes once onGloballyPositioned writes the measured value.
    var screenHeight by remember { mutableStateOf(0.dp) }

    val density = LocalDensity.current

    val bleModel: BleViewModel = hiltViewModel()
    // Reads as Disconnected until the BLE flow emits its first state.
    val connectionState by bleModel.connectionState.collectAsState(
        initial = BleConnectionState.Disconnected
    )

    LaunchedEffect(Unit) {
        model.effect.collect {
            when (it) {
                is ChessDotComViewModel.Effect.Move,
                ChessDotComViewModel.Effect.Reload,
                ChessDotComViewModel.Effect.ReloadTest,
                ChessDotComViewModel.Effect.HideSelectPromotion,
                ChessDotComViewModel.Effect.RestartListener,
                ChessDotComViewModel.Effect.ShowSelectPromotion,
                    -> {}

                is ChessDotComViewModel.Effect.CollapseTimer -> {
                    // collapse suspends until the animation ends. Because effects are handled in
                    // this one coroutine, the next effect waits until the collapse finishes.
                    scaffoldState.bottomSheetState.collapse()
                }
                is ChessDotComViewModel.Effect.GameEnd, ChessDotComViewModel.Effect.GameStart -> {
                }
                is ChessDotComViewModel.Effect.ShowAppReview -> {

                }
                is ChessDotComViewModel.Effect.CredentialExchange -> {
                }
            }
        }
    }

    @Suppress("UNUSED_VARIABLE")
    val textBle = when(connectionState) {
        BleConnectionState.Connected -> com.ralraria.chessup.ble.ui.R.string.notification_ble_message_connected
        BleConnectionState.Connecting -> com.ralraria.chessup.ble.ui.R.string.notification_ble_message_connecting
        BleConnectionState.Disconnected -> com.ralraria.chessup.ble.ui.R.string.notification_ble_message_disconnected
    }

    // This runs once when MainGameUI enters composition, so the sheet starts out
    // collapsed.
    LaunchedEffect(Unit) { scaffoldState.bottomSheetState.collapse() }

    ChessUpTheme {
        // The scaffold's pixel height is converted to dp with the current density. For example,
        // 2400 px at density 3 becomes 800.dp, which the timer sheet receives.
        BottomSheetScaffold(
            modifier = Modifier
                .background(colorResource(id = com.ralraria.chessup.game.R.color.chess_dot_com_background))
                .onGloballyPositioned { coordinates ->
                    screenHeight = with(density) { coordinates.size.height.toDp() }
                },
            scaffoldState = scaffoldState,
            sheetContent = { TimerScreenChessDotCom(model, screenHeight) },
            sheetShape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp, 0.dp, 0.dp),
            sheetPeekHeight = 0.dp,
            sheetElevation = 8.dp,
        ) {
            // Sheet expand and collapse are suspend calls, so both callbacks launch them in the
            // remembered composition scope instead of calling them directly.
            GameUIChessDotCom(model, viewModelGame, credentialMode,
                onToggleClock = {
                    coroutineScope.launch {
                        // Toggles the sheet: if it is expanded it collapses, otherwise it expands.
                        if (scaffoldState.bottomSheetState.isExpanded) {
                            scaffoldState.bottomSheetState.collapse()
                        } else {
                            scaffoldState.bottomSheetState.expand()
                        }
                    }
                },
                connectionState = connectionState,
                onExit = {
                    coroutineScope.launch {
                        // While the timer sheet is open, the exit action only closes it. A second
                        // press then runs onExit, which calls exitGame and then the caller's
                        // callback.
                        if (scaffoldState.bottomSheetState.isExpanded) {
                            scaffoldState.bottomSheetState.collapse()
                        } else {
                            onExit()
                        }
                    }
                }
            )
        }
    }
}
