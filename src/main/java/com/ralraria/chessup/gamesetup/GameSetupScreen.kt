/*
 * Builds the game-setup screen by wiring a Hilt-provided view model to a composable view and two
 * dialogs. One collector, started once, turns the model's one-shot effects into navigation,
 * toasts, browser intents and dialog visibility flags. The UI state flow feeds the view. The main
 * view is not drawn until an Initialized effect carrying true arrives, but the dialogs can show
 * before that. The dialog flags are plain remembered state, set both by effects and by the
 * dialogs' own callbacks.
 */
package com.ralraria.chessup.gamesetup

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.ui.theme.ChessUpTheme
import com.ralraria.chessup.gamesetup.GameSetupViewModel.Effect
import kotlinx.coroutines.launch

@Composable
fun GameSetupScreen(
    context: Context,
    gameSetupMode: OpponentType,
    onNavigateToGamePlay: () -> Unit,
    onExit: () -> Unit
) {
    // This scope is cancelled when the screen leaves composition. Any buy-board URL lookup still
    // running is cancelled with it.
    val mainScope = rememberCoroutineScope()

    val model: GameSetupViewModel = hiltViewModel()

    val uiState by model.uiState.collectAsState()
    // These flags are held by remember. They survive recomposition but start again at false if the
    // composable is recreated.
    var showWaitingForOpponentDialog by remember { mutableStateOf(false) }
    var showBuyABoardDialog by remember { mutableStateOf(false) }
    var showMainUI by remember { mutableStateOf(false) }
    // Keyed on Unit, so the effect stream is collected by one coroutine for the whole time the
    // screen is composed, not restarted on recomposition.
    LaunchedEffect(Unit) {
        model.effect.collect { effect ->
            when (effect) {
                is Effect.StartGame -> {
                    onNavigateToGamePlay.invoke()
                }

                Effect.NoOpponentFound -> {
                    Toast.makeText(
                        context,
                        R.string.unable_to_find_an_opponent,
                        Toast.LENGTH_SHORT
                    ).show()
                }

                // The waiting dialog's visibility is driven both by these model effects and by the
                // dialog's own cancel callback further down.
                Effect.DismissWaitingForOpponent -> showWaitingForOpponentDialog = false
                Effect.WaitingForOpponent -> showWaitingForOpponentDialog = true
                Effect.OpponentDeclinedChallenge -> {
                    showWaitingForOpponentDialog = false
                    Toast.makeText(
                        context,
                        R.string.opponent_declined_challenge,
                        Toast.LENGTH_SHORT
                    ).show()
                }

                Effect.ShowBuyBoardDialog -> showBuyABoardDialog = true
                is Effect.LaunchSupport -> {
                    // The effect's URL is parsed and launched as given, with no empty check,
                    // unlike the buy-board path.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(effect.url))
                    ContextCompat.startActivity(context, intent, null)
                }

                Effect.ShowNoInternet -> Toast.makeText(
                    context,
                    R.string.no_internet_connection,
                    Toast.LENGTH_SHORT
                ).show()

                Effect.CouldNotStartChallenge -> {
                    Toast.makeText(
                        context,
                        R.string.unable_to_start_challenge,
                        Toast.LENGTH_SHORT
                    ).show()
                    // This hides the waiting dialog after the toast, so a failed challenge does
                    // not leave the user on a spinner.
                    showWaitingForOpponentDialog = false
                }

                is Effect.Initialized -> showMainUI = effect.initialized
            }
        }
    }
    // Also keyed on Unit, so this runs only once. It passes the mode with initialized = false to mark
    // the selection as coming from navigation, not the user.
    LaunchedEffect(Unit) {
        model.onOpponentTypeSelected(gameSetupMode, initialized = false)
    }
    // Until showMainUI turns true, only the dialogs below can appear. Once a later Initialized
    // effect sets it to false, the view is removed again.
    if (showMainUI) {
        ChessUpTheme {
            GameSetupScreenView(
                analyticsManager = model.analyticsManager,
                context = context,
                uiState = uiState,
                ecoOpeningNames = model.openingNames,
                onOpeningPlaybackItemSelected = model::onChessOpeningPlaybackName,
                onAssistanceLevelSelected = model::onAssistanceLevelSelected,
                onHintLimitSelected = model::onHintLimitSelected,
                onSideSelected = model::onSideSelected,
                onTimeVariantSelected = model::onTimeVariantSelected,
                onOpponentAssistanceLevelSelected = model::onOpponentAssistanceLevelSelected,
                onDifficultyLevelSelected = model::onDifficultyLevelSelected,
                onStartGameClicked = model::onStartGame,
                onRemoteOpponentSelected = model::onRemoteOpponentSelected,
                onToggleRatedGame = model::onToggleRatedGame,
                onToggleLiveAnalysis = model::onToggleLiveAnalysis,
                onOpeningFilterChanged = model::onFilterChessOpeningPlaybackName,
                onFavoriteToggle = model::onFavoriteToggle,
                onInfoClicked = model::onInfoClicked,
                onExitClicked = onExit,
            )
        }
    }
    if (showWaitingForOpponentDialog) {
        // Cancel asks the model to cancel the challenge and hides the dialog at once. It does not
        // wait for a DismissWaitingForOpponent effect.
        WaitingForOpponentDialog(onCancel = {
            model.onCancelLichessChallenge()
            showWaitingForOpponentDialog = false
        })
    }

    if (showBuyABoardDialog) {
        // On a buy click the dialog is hidden at once, while the URL lookup runs on in the
        // coroutine and may open the browser afterward.
        BuyABoardDialog(
            onCancel = { showBuyABoardDialog = false },
            onBuyBoardClicked = {
                mainScope.launch {
                    val boardUrl = model.buyABoardUrl()
                    // A null or empty URL silently skips the browser launch. The user sees no
                    // message.
                    if (!boardUrl.isNullOrEmpty()) {
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse(boardUrl)
                        }
                        ContextCompat.startActivity(context, intent, null)
                    }
                }
                showBuyABoardDialog = false
            }
        )
    }
}
