/*
 * Shows completed board games as a paged list and loads more pages as the user scrolls near the
 * end. BoardGamesViewModel supplies the games, the loading flags and the view state. PlayViewModel
 * receives card taps. Its one-off effects come back through handleEffect as toasts, a share intent
 * or navigation. The first page is requested in onCreate, before any content is set.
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
class BoardGameHistoryActivity : Hilt_BoardGameHistoryActivity() {

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    internal val boardGamesViewModel: BoardGamesViewModel by viewModels()

    val viewModel: PlayViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every onCreate, so a recreated activity asks the view model to load again.
        boardGamesViewModel.loadAllCompletedGames()

        // Effects are sent only to handleEffect. They are not part of the Compose state.
        collectFlow(this, viewModel.effect) { effect ->
            handleEffect(effect)
        }

        setContent {
            ChessUpTheme {
                val state = boardGamesViewModel.viewStateLiveData.collectAsState()
                // The view state follows viewStateLiveData across recompositions. It must be a
                // Loaded state here, or the cast throws.
                val viewState = state.value as BoardGamesViewModel.PaginationViewState.Loaded
                Games(viewState)
            }
        }
    }

    @Composable
    fun Games(state: BoardGamesViewModel.PaginationViewState.Loaded) {
        val gameModels by boardGamesViewModel.allCompletedGames.collectAsState()
        // This starts as true, so the spinner shows until loadingGames emits its first value.
        var showLoading by remember { mutableStateOf(true) }

        LaunchedEffect(Unit) {
            boardGamesViewModel.loadingGames.collect {
                showLoading = it
            }
        }
        Scaffold { paddingValues ->
            Box(
                modifier = Modifier
                    .padding(paddingValues)
                    .padding(horizontal = 24.dp, vertical = 8.dp)
            ) {
                val listState = rememberLazyListState()
                // derivedStateOf recomputes when the list layout changes, but it only triggers
                // work when the Boolean flips. The ?: 0 fallback means shouldLoadNextPage never
                // gets null from here. An empty list still gives false, because totalItemsCount is
                // 0.
                val isScrollToEnd by remember {
                    derivedStateOf {
                        val lastVisibleItem = listState.layoutInfo.visibleItemsInfo.lastOrNull()
                        shouldLoadNextPage(
                            lastVisibleItem?.index ?: 0,
                            listState.layoutInfo.totalItemsCount
                        )
                    }
                }

                // The effect restarts when either key changes. While a page is loading, nothing is
                // requested. When loadingMore turns false and the list is still near its end, the
                // next page is asked for at once.
                LaunchedEffect(isScrollToEnd, state.loadingMore) {
                    if (isScrollToEnd && !state.loadingMore) {
                        boardGamesViewModel.onLoadMore()
                    }
                }

                LazyColumn(
                    state = listState
                ) {
                    // Each row converts its entry with toGameModel on composition. The same model
                    // goes to the card and to the tap handler, so the tap reports exactly what is
                    // shown.
                    items(gameModels.size) { index ->
                        val model = gameModels[index].toGameModel()
                        GameHistoryCard(
                            game = model,
                            isBoardGame = true,
                            onClick = {
                                analyticsManager.logEvent("CompletedGameClicked")

                                viewModel.onGameHistoryItemTap(model)
                            }
                        )
                    }
                }
            }

            // This is placed after the list's Box in the Scaffold content, so the spinner is drawn
            // centred on top of the list. It covers both the initial load and the page-by-page
            // loads.
            if (showLoading || state.loadingMore) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }
        }
    }

    /**
     * The result is true when the given index is within nine items of the last one. With 50 items,
     * index 41 gives |41 − 49| = 8, which is true. Index 39 gives 10, which is false. It is false
     * for a null index or an empty list.
     */
    internal fun shouldLoadNextPage(
        visibleItem: Int?,
        totalItemsCount: Int
    ): Boolean {
        return visibleItem != null && totalItemsCount != 0 &&
                abs(visibleItem - (totalItemsCount - 1)) < 10
    }

    /**
     * Maps PlayViewModel effects to actions on this screen. Effects for resuming, evaluating or
     * searching games are ignored here.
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
                // The effect's own data is not read. Only the flag true is passed on.
                NavHostActivity.start(this, true)
            }
            is PlayViewModel.Effect.ResumeIncompleteGame -> {
                // Not handled on this screen.
            }
            is PlayViewModel.Effect.StartNewGameEvaluation -> {
                // Not handled on this screen.
            }
            is PlayViewModel.Effect.GameSearchComplete -> {
                // Not handled on this screen.
            }
            is PlayViewModel.Effect.GameStatisticsView -> {
                // A missing game id shows a long toast with fixed text instead of opening the
                // statistics screen.
                if (effect.gameId == null) {
                    Toast.makeText(this, "Game not found", Toast.LENGTH_LONG).show()
                } else {
                    GameStatisticsActivity.start(
                        this,
                        effect.gameId,
                        effect.isBoardGame
                    )
                }
            }
        }
    }
}
