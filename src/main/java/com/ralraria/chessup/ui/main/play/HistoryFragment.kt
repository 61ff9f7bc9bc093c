/*
 * Builds the play tab's history screen: up to three recent completed games and up to three
 * imported board games, an incomplete-game card, a connected-platforms panel and a one-time
 * welcome block. The lists and containers follow state flows from three fragment-scoped view
 * models, and the welcome block shows only when the completed list is empty and no incomplete game
 * exists. Each of those two collectors reads the other flow's current value, so either change
 * re-evaluates the same condition. One-shot effects from PlayViewModel become toasts or activity
 * launches in handleEffect.
 */
package com.ralraria.chessup.ui.main.play

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ralraria.chessup.AccessKeyChain
import com.ralraria.chessup.R
import com.ralraria.chessup.common.ui.theme.ChessUpTheme
import com.ralraria.chessup.databinding.FragmentHistoryBinding
import com.ralraria.chessup.incomplete_game.ui.IncompleteGame
import com.ralraria.chessup.incomplete_game.ui.IncompleteGamesViewModel
import com.ralraria.chessup.navigation.NavHostActivity
import com.ralraria.chessup.ui.ext.showShortToast
import com.ralraria.chessup.ui.main.activity.GameStatisticsActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class HistoryFragment : Hilt_HistoryFragment() {

    @Inject
    lateinit var keyChain: AccessKeyChain

    /**
     * Fragment-scoped via viewModels(), so the view model outlives view recreation but not the
     * fragment itself.
     */
    val viewModel: PlayViewModel by viewModels()
    private val boardGameViewModel: BoardGamesViewModel by viewModels()
    val incompleteGamesViewModel: IncompleteGamesViewModel by viewModels()

    private var _binding: FragmentHistoryBinding? = null
    /**
     * Non-null accessor that throws if used before onCreateView or after onDestroyView; every
     * collector touching it runs in the view lifecycle scope for that reason.
     */
    val binding get() = _binding!!

    companion object {
        val TAG = HistoryFragment::class.java.simpleName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHistoryBinding.inflate(inflater, container, false)

        // Collecting in viewLifecycleOwner's scope cancels the collection when the view is
        // destroyed, so handleEffect never runs after the binding is cleared.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.effect.collect {
                handleEffect(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Hides the whole board-game section, header and button included, whenever the list is
            // empty.
            boardGameViewModel.recentBoardGames.collect { games ->
                binding.completedBoardGamesContainer.isVisible = games.isNotEmpty()
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.recentCompletedGames.collect { games ->
                binding.completedGamesContainer.isVisible = games.isNotEmpty()
                binding.newGameDivider.isVisible = games.isNotEmpty()
                // Reads the incomplete game's current value, because this collector fires only on
                // completed-game changes; the collector below covers the opposite case.
                setOneTimeWelcomeVisible(games.isEmpty() && incompleteGamesViewModel.incompleteGame.value == null)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            incompleteGamesViewModel.incompleteGame.collect { incompleteGame ->
                setOneTimeWelcomeVisible(viewModel.recentCompletedGames.value.isEmpty() && incompleteGame == null)
            }
        }

        // Uses the fragment's scope rather than the view's, so loading continues across a view
        // teardown; it is started again on every onViewCreated.
        lifecycleScope.launch {
            viewModel.loadAllCompletedGames()
        }

        lifecycleScope.launch {
            viewModel.saveFailedSavedGames()
        }

        binding.completedGameList.setContent {
            val games by viewModel.recentCompletedGames.collectAsState()
            // Caps the shown items at three: five games give 3 cards, two give 2, an empty list
            // gives none.
            val gamesToDisplay = if (games.size < 3) games.size else 3
            ChessUpTheme {
                Column {
                    for (i in 0 until gamesToDisplay) {
                        val game = games[i]
                        // The tap goes to onGameHistoryItemTap, whose result comes back as an
                        // effect, for example GameStatisticsView, handled in handleEffect.
                        GameHistoryCard(game = game, isBoardGame = false, onClick = {
                            analyticsManager.logEvent("CompletedGameClicked")
                            viewModel.onGameHistoryItemTap(game)
                        })
                    }
                }
            }
        }

        binding.buttonViewAll.setOnClickListener {
            openGameHistoryActivity()
            analyticsManager.logEvent("ViewAllCompletedGamesClicked")
        }

        binding.boardGameList.setContent {
            val games by boardGameViewModel.recentBoardGames.collectAsState()
            val gamesToDisplay = if (games.size < 3) games.size else 3
            ChessUpTheme {
                Column {
                    for (i in 0 until gamesToDisplay) {
                        // Board games are converted to the same model the card and
                        // onGameHistoryItemTap take; isBoardGame = true lets the card tell the two
                        // kinds apart.
                        val boardGame = games[i].toGameModel()
                        GameHistoryCard(game = boardGame, isBoardGame = true, onClick = {
                            analyticsManager.logEvent("CompletedGameClicked")
                            viewModel.onGameHistoryItemTap(boardGame)
                        })
                    }
                }
            }
        }

        binding.buttonViewAllBoard.setOnClickListener {
            openBoardGameHistoryActivity()
            analyticsManager.logEvent("ViewAllImportedBoardGamesClicked")
        }

        binding.connectedPlatforms.setContent {
            ConnectedPlatforms()
        }
        binding.incompleteGameComposeView.setContent {
            // Resuming goes through PlayViewModel, which answers with a ResumeIncompleteGame
            // effect.
            IncompleteGame(model = incompleteGamesViewModel, onViewGameClicked = { game ->
                analyticsManager.logEvent("ViewIncompleteGameClicked")
                viewModel.resumeIncompleteGame(game)
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the destroyed view tree is not kept alive by the fragment.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Lets the incomplete-game model re-check its state each time the screen becomes visible
        // again.
        incompleteGamesViewModel.onResumeMainPage()
    }

    /**
     * With true the content is centred vertically and the welcome block shown; with false it sits
     * at the top and the welcome block is removed from layout (GONE).
     */
    fun setOneTimeWelcomeVisible(value: Boolean) {
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
        )
        params.gravity = if (value) Gravity.CENTER_VERTICAL else Gravity.TOP
        // The layout params are replaced as a whole, so any other params set on this container in
        // XML are dropped.
        binding.containerPlayView.layoutParams = params
        // fillViewport stretches the container to the viewport, so its content is centered too.
        binding.containerPlayView.gravity = params.gravity
        binding.containerOneTimeWelcome.visibility = if (value) View.VISIBLE else View.GONE
    }

    private fun openGameHistoryActivity() {
        val intent = Intent(requireContext(), GameHistoryActivity::class.java)
        startActivity(intent)
    }

    private fun openBoardGameHistoryActivity() {
        val intent = Intent(requireContext(), BoardGameHistoryActivity::class.java)
        startActivity(intent)
    }

    /**
     * Maps each PlayViewModel effect to a UI action; StartNewGameEvaluation and GameSearchComplete
     * are deliberately ignored here.
     */
    fun handleEffect(effect: PlayViewModel.Effect) {
        when (effect) {
            is PlayViewModel.Effect.ErrorCreatingFile -> {
                requireContext().showShortToast(R.string.error_creating_pgn_file)
            }

            is PlayViewModel.Effect.PGNFileSaved -> {
                requireContext().showShortToast(R.string.pgn_file_saved)
            }

            is PlayViewModel.Effect.FileReadyToShare -> {
                // The share intent is built by the view model; it is launched from this fragment's
                // context.
                requireContext().startActivity(effect.shareIntent)
            }

            is PlayViewModel.Effect.LaunchCompletedGame -> {
                NavHostActivity.start(requireContext(), true)
            }

            is PlayViewModel.Effect.GameStatisticsView -> {
                // A null id yields a long toast instead of opening statistics.
                if (effect.gameId == null) {
                    Toast.makeText(requireContext(), "Game not found", Toast.LENGTH_LONG).show()
                } else {
                    // The board-game flag is passed on so the statistics screen knows which kind
                    // of game the id refers to.
                    GameStatisticsActivity.start(requireContext(), effect.gameId, effect.isBoardGame)
                }
            }

            is PlayViewModel.Effect.ResumeIncompleteGame -> {
                NavHostActivity.start(requireContext(), true)
            }

            is PlayViewModel.Effect.StartNewGameEvaluation -> {}
            is PlayViewModel.Effect.GameSearchComplete -> {}
        }
    }
}
