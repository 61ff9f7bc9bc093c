/*
 * Shows a scrolling, paged list of completed games and reacts to one-off effects from
 * PlayViewModel. onCreate starts the first load, routes the view model's effect flow into
 * handleEffect, and then sets Compose content that renders Games from the view state. Games lists
 * allCompletedGames as cards, shows a spinner while loadingGames is true, and asks for the next
 * page when the last visible row nears the end. A card tap logs an analytics event and hands the
 * game to the view model, and handleEffect turns the resulting effects into toasts or screen
 * launches.
 */
package com.ralraria.chessup.ui.main.play

import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ralraria.chessup.R
import com.ralraria.chessup.analytics.AnalyticsManager
import com.ralraria.chessup.common.ui.ext.collectFlow
import com.ralraria.chessup.common.ui.theme.ChessUpTheme
import com.ralraria.chessup.navigation.NavHostActivity
import com.ralraria.chessup.ui.ext.showShortToast
import com.ralraria.chessup.ui.main.activity.GameStatisticsActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.abs

@AndroidEntryPoint
class GameHistoryActivity : Hilt_GameHistoryActivity() {
    val viewModel: PlayViewModel by viewModels()

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The load starts before setContent, so the first composition already sees the view
        // model's loading flow.
        viewModel.loadAllCompletedGames()

        // Effects are handled in the activity rather than in Compose, so toasts and activity
        // starts use the activity as their context.
        collectFlow(this, viewModel.effect) { handleEffect(it) }
        setContent {
            ChessUpTheme {
                // The view state follows viewStateLiveData across recompositions.
                val state = viewModel.viewStateLiveData.collectAsState()
                Games((state.value as PlayViewModel.PaginationViewState.Loaded))
            }
        }
    }

    @Composable
    fun Games(state: PlayViewModel.PaginationViewState.Loaded) {
        // Starts as true, so the spinner shows until loadingGames emits its first value.
        var showLoading by remember { mutableStateOf(true) }
        LaunchedEffect(Unit) {
            viewModel.loadingGames.collect { showLoading = it }
        }

        val games = viewModel.allCompletedGames.collectAsState().value
        Scaffold {
            Box(
                modifier = Modifier
                    .padding(it)
                    .padding(
                        horizontal = 24.dp,
                        vertical = 8.dp
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                val listState = rememberLazyListState()
                // derivedStateOf reads layout info on each scroll, but readers recompose only when
                // the boolean result flips. This lets the LaunchedEffect below restart only at
                // those transitions. With an empty list, the index falls back to 0 and the total
                // is 0, so the result is false.
                val isScrollToEnd by remember {
                    derivedStateOf {
                        val lastVisibleItem =
                            listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
                        shouldLoadNextPage(
                            lastVisibleItem,
                            listState.layoutInfo.totalItemsCount
                        )
                    }
                }
                // This runs in an effect keyed on isScrollToEnd, so it is called once each time the
                // end becomes near while state.loadingMore is false.
                LaunchedEffect(isScrollToEnd) {
                    if (isScrollToEnd && !state.loadingMore) viewModel.onLoadMore()
                }

                LazyColumn(state = listState) {
                    items(games) { game ->
                        GameHistoryCard(
                            game = game,
                            isBoardGame = false,
                            onClick = {
                                analyticsManager.logEvent("CompletedGameClicked")
                                viewModel.onGameHistoryItemTap(game)
                            },
                        )
                    }
                }
            }
            // This is drawn after the list's Box inside the same Scaffold content, so the centered
            // spinner sits over the list rather than replacing it.
            if (showLoading) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator()
                }
            }
        }
    }

    /**
     * True when the visible index is within 9 of the last index. With 50 items the last index is
     * 49, so 40 gives |40 - 49| = 9, which is true, and 39 gives 10, which is false. A total of 0
     * is always false. The caller never passes null, because it substitutes 0 for a missing index.
     */
    private fun shouldLoadNextPage(visibleItem: Int?, totalItemsCount: Int) =
        visibleItem != null &&
            totalItemsCount != 0 &&
            abs(visibleItem - (totalItemsCount - 1)) < 10

    /**
     * Maps each view model effect to a UI action on this activity: file results become short
     * toasts, a share intent is started as given, and statistics open in their own activity.
     */
    fun handleEffect(effect: PlayViewModel.Effect) {
        when (effect) {
            PlayViewModel.Effect.ErrorCreatingFile -> {
                showShortToast(R.string.error_creating_pgn_file)
            }
            is PlayViewModel.Effect.PGNFileSaved -> {
                showShortToast(R.string.pgn_file_saved)
            }
            is PlayViewModel.Effect.FileReadyToShare -> {
                startActivity(effect.shareIntent)
            }
            is PlayViewModel.Effect.LaunchCompletedGame -> {
                NavHostActivity.start(this, true)
            }
            is PlayViewModel.Effect.GameStatisticsView -> {
                // A missing game id shows a long toast instead of starting the statistics screen.
                if (effect.gameId == null) {
                    Toast.makeText(this, "Game not found", Toast.LENGTH_LONG).show()
                } else {
                    GameStatisticsActivity.start(this, effect.gameId, effect.isBoardGame)
                }
            }

            is PlayViewModel.Effect.GameSearchComplete -> {}
            is PlayViewModel.Effect.StartNewGameEvaluation -> {}
            // These three effects have no action on this screen.
            PlayViewModel.Effect.ResumeIncompleteGame -> {}
        }
    }
}
