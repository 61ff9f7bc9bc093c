/*
 * Builds the in-game screen as a navigation host over one set of game, board and BLE view models,
 * with routes for the main game view and the two players' info pages. GameScreen creates the view
 * models once and passes the same instances into every route, so all destinations share state. Two
 * long-lived collectors turn game effects into exits, toasts and browser intents, and board
 * effects into the store review flow. MainGameUI wraps the game in a bottom sheet whose content
 * reads state holders that effect and analysis collectors fill in as the board view model emits.
 */
package com.ralraria.chessup.presentation.game

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.zenlavia.chessup.ble.BleConnectionState
import com.ralraria.chessup.ble.ui.BleViewModel
import com.ralraria.chessup.common.model.AssistanceLevel
import com.ralraria.chessup.common.model.GameStatistics
import com.ralraria.chessup.common.model.MoveQualityEvaluation
import com.ralraria.chessup.common.model.PlayerModel
import com.ralraria.chessup.common.ui.theme.ChessUpTheme
import com.ralraria.chessup.database.model.GameModel
import com.ralraria.chessup.game.R
import com.ralraria.chessup.model.UIEvent
import com.ralraria.chessup.playerinfo.PlayerInfoScreen
import com.ralraria.chessup.presentation.board.BoardViewModel
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

@Composable
fun GameScreen(
    activity: Activity,
    onExit: () -> Unit = { },
) {

    // These view models are resolved once here and handed down, so the Root, PlayerInfo and
    // PlayerInfoOpponent destinations all work on the same instances rather than each resolving
    // its own.
    val navController = rememberNavController()
    val gameViewModel: GameViewModel = hiltViewModel()
    val boardViewModel: BoardViewModel = hiltViewModel()
    val bleViewModel: BleViewModel = hiltViewModel()

    // Until the BLE flow emits, the screen treats the board as Disconnected.
    val connectionState by bleViewModel.connectionState.collectAsState(BleConnectionState.Disconnected)

    // System back does not pop the navigation stack directly here; it is turned into a BackClicked
    // event so the game view model decides what back means.
    BackHandler {
        gameViewModel.onEvent(GameViewModel.Event.BackClicked)
    }

    NavHost(
        navController = navController,
        startDestination = "Root"
    ) {
        composable(route = "Root") {
            // MainGameEntry returns a function, which is applied to this destination's back stack
            // entry.
            MainGameEntry(navController, gameViewModel, boardViewModel, onExit)(it)
        }

        composable(route = "PlayerInfo") {
            PlayerInfoScreenWrapper(
                boardViewModel.uiState.devicePlayer,
                boardViewModel,
                connectionState,
                navController
            )
        }

        // Same wrapper as PlayerInfo, but bound to the opponent, so assistance changes are sent
        // with the opponent's PlayerModel.
        composable(route = "PlayerInfoOpponent") {
            PlayerInfoScreenWrapper(
                boardViewModel.uiState.opponentPlayer,
                boardViewModel,
                connectionState,
                navController
            )
        }
    }

    val context = LocalContext.current
    // Keyed on Unit, so it starts once when GameScreen enters composition and keeps collecting
    // until it leaves; the context captured is the one from that first composition.
    LaunchedEffect(Unit) {
        gameViewModel.effect.collect { effect ->
            handleGameEffect(effect, onExit, context, boardViewModel)
        }
    }

    LaunchedEffect(Unit) {
        // MainGameUI also collects boardViewModel.effect, with its own collector.
        boardViewModel.effect.collect(ReviewEffectCollector(activity))
    }

}

@Composable
fun PlayerInfoScreenWrapper(
    player: PlayerModel,
    boardViewModel: BoardViewModel,
    connectionState: BleConnectionState,
    navController: NavController
) {
    // Editing is offered only for games that are not historical; a missing name is shown as an
    // empty string and a missing assistance level as ZERO.
    PlayerInfoScreen(
        !boardViewModel.isHistoricalGame(),
        player.playerAvatar,
        player.playerName ?: "",
        player.rating,
        player.assistanceLevel ?: AssistanceLevel.ZERO,
        { assistanceLevel ->
            boardViewModel.onEvent(
                UIEvent.SetDevicePlayerAssistanceLevel(assistanceLevel, player)
            )
        },
        { fenString ->
            boardViewModel.onEvent(UIEvent.SubmitFenString(fenString))
            // After a FEN string is submitted the info page closes and the previous destination
            // shows again.
            navController.popBackStack()
        },
        boardViewModel.uiState.isFenStringSubmissionEnabled,
        boardViewModel.uiState.isAssistanceLevelChangeEnabled,
        boardViewModel.moveAnalysis,
        connectionState,
        onSyncClick = {
            boardViewModel.syncFenStringToBoard(false)
        },
    ) {
        // The trailing lambda is the close action, which also just pops this destination.
        navController.popBackStack()
    }
}

internal fun launchReviewFlow(activity: Activity) {
    val manager = ReviewManagerFactory.create(activity)
    // here we have used ReviewManagerFactory to
    // create a ReviewManager Object.
    requestReview(manager, activity)
}

/**
 * Works in two asynchronous steps: requestReviewFlow first yields a ReviewInfo, and only when that
 * task succeeds is the review UI launched with it; a failed request is dropped without any
 * message.
 */
private fun requestReview(
    manager: ReviewManager,
    activity: Activity
) {
    val request = manager.requestReviewFlow()
    request.addOnCompleteListener { taskResult ->
        if (taskResult.isSuccessful) {
            // We got the ReviewInfo object
            val flow = manager.launchReviewFlow(activity, taskResult.result)
            // The listener is empty, so the outcome of the review flow has no effect on the game.
            flow.addOnCompleteListener { }
        }
    }
}

/**
 * Maps each one-shot effect from the game view model to a side effect; the when covers every
 * Effect case, and ShowEndGameDialog deliberately does nothing here.
 */
internal fun handleGameEffect(
    effect: GameViewModel.Effect,
    onExit: () -> Unit,
    context: Context,
    boardViewModel: BoardViewModel
) {
    val showToast = { message: String ->
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
    when (effect) {
        GameViewModel.Effect.ExitGame -> {
            // The caller's exit callback runs first, then the board view model is told the game is
            // over.
            onExit()
            boardViewModel.exitGame()
        }

        GameViewModel.Effect.ShowDrawDeclined -> {
            showToast(context.getString(R.string.message_type_reject_draw))
        }

        GameViewModel.Effect.ShowDrawAccepted -> {
            showToast(context.getString(R.string.message_type_accept_draw))
            // The toast is shown before the board view model receives DrawAccepted.
            boardViewModel.onEvent(UIEvent.DrawAccepted)
        }

        is GameViewModel.Effect.LaunchLiveGameSupport -> {
            // The URL is opened with ACTION_VIEW; if no installed app can handle it, startActivity
            // throws ActivityNotFoundException.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(effect.url)))
        }

        // The end-game dialog is shown by the game UI's own collector.
        GameViewModel.Effect.ShowEndGameDialog -> {}
    }

}

@Composable
internal fun MainGameUI(
    navController: NavController,
    gameViewModel: GameViewModel,
    boardViewModel: BoardViewModel,
    onExit: () -> Unit
) {
    // Sheet operations such as collapse are suspend functions, so this scope is handed to the
    // content together with scaffoldState.
    val scope = rememberCoroutineScope()
    val scaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberBottomSheetState(BottomSheetValue.Collapsed)
    )
    // Stays 0.dp until the first layout pass reports the scaffold's height.
    val screenHeight = remember { mutableStateOf(0.dp) }
    val gameModelState = remember { mutableStateOf<GameModel?>(null) }
    val gameStatisticsState = remember { mutableStateOf<GameStatistics?>(null) }
    val gameMoveQualityEvaluation = remember { mutableStateOf<MoveQualityEvaluation?>(null) }

    // used for device column width and height calculation
    val density = LocalDensity.current
    val bleViewModel: BleViewModel = hiltViewModel()
    val connectionState by bleViewModel.connectionState.collectAsState(BleConnectionState.Disconnected)

    // Board games are identified by their short id
    var deviceId = boardViewModel.gameSetup.gameID["uniqueID"]
    if (boardViewModel.gameSetup.isBoardGame) {
        deviceId =
            boardViewModel.gameSetup.gameID["shortID"]
    }

    LaunchedEffect(Unit) {
        // The analysed game, its statistics and move quality stay null until a lookup finds it.
        boardViewModel.effect.collect(
            GameModelEffectCollector(
                boardViewModel,
                Ref.ObjectRef<String>().apply { element = deviceId },
                gameModelState,
                gameStatisticsState,
                gameMoveQualityEvaluation
            )
        )
    }

    LaunchedEffect(Unit) {
        // A completed analysis looks the game up again, for the sheet's statistics.
        boardViewModel.analysisState.collect(AnalysisStateCollector(boardViewModel))
    }

    // When is used as an expression here, so each BleConnectionState needs a branch; a new state
    // would fail to compile until one is added.
    val connectionMessage = when (connectionState) {
        BleConnectionState.Connected -> {
            com.ralraria.chessup.ble.ui.R.string.notification_ble_message_connected
        }

        BleConnectionState.Disconnected -> {
            com.ralraria.chessup.ble.ui.R.string.notification_ble_message_disconnected
        }

        BleConnectionState.Connecting -> {
            com.ralraria.chessup.ble.ui.R.string.notification_ble_message_connecting
        }
    }

    // This effect runs once, when MainGameUI enters the composition, and returns the sheet to
    // collapsed.
    LaunchedEffect(Unit) {
        scaffoldState.bottomSheetState.collapse()
    }

    // The light theme is forced regardless of the system dark-mode setting.
    ChessUpTheme(darkTheme = false) {
        // Get the row/column height
        val heightUpdater = remember(density) {
            { coordinates: androidx.compose.ui.layout.LayoutCoordinates ->
                screenHeight.value = with(density) { coordinates.size.height.toDp() }
            }
        }

        // A peek height of 0.dp hides the collapsed sheet entirely, and only its top corners are
        // rounded.
        BottomSheetScaffold(
            sheetContent = {
                with(BottomSheetContent(
                    boardViewModel,
                    gameModelState,
                    screenHeight,
                    gameStatisticsState,
                    gameMoveQualityEvaluation
                )) { invoke() }
            },
            modifier = Modifier.onGloballyPositioned(heightUpdater),
            scaffoldState = scaffoldState,
            sheetShape = RoundedCornerShape(
                topStart = 12.dp,
                topEnd = 12.dp,
                bottomStart = 0.dp,
                bottomEnd = 0.dp
            ),
            sheetElevation = 8.dp,
            sheetPeekHeight = 0.dp
        ) {
            // rememberUpdatedState keeps passing the same State object while its value follows the
            // latest connection state, so long-lived lambdas in the content read the current
            // value; the returned function is applied to the scaffold's inner padding.
            MainGameUIContent(
                boardViewModel,
                rememberUpdatedState(connectionState),
                navController,
                onExit,
                gameViewModel,
                scope,
                scaffoldState,
            )(it)
        }
    }
}
