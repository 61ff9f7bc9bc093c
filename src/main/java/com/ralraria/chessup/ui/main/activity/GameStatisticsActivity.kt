/*
 * Shows statistics for one saved game on a Compose screen. Callers open it through start, which
 * puts the game id and a board-game flag into the intent. onCreate reads them back and closes the
 * activity when the id is missing. Root asks PlayViewModel to find the game, listens on its effect
 * flow for the search result and keeps the found game in Compose state, so the statistics screen
 * draws only after that result arrives.
 */
package com.ralraria.chessup.ui.main.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralraria.chessup.common.ui.ext.collectFlow
import com.ralraria.chessup.common.ui.theme.ChessUpTheme
import com.ralraria.chessup.database.model.GameModel
import com.ralraria.chessup.presentation.analysis.GameStatistics
import com.ralraria.chessup.ui.main.play.PlayViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.FlowCollector

@AndroidEntryPoint
class GameStatisticsActivity : Hilt_GameStatisticsActivity() {
  val viewModel: PlayViewModel by viewModels()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val gameId = intent.getStringExtra(GAME_MODEL_KEY)
    if (gameId == null) {
      finish()
      return
    }
    // Defaults to false when the extra was never set.
    val isBoardGame = intent.getBooleanExtra(BOARD_GAME_KEY, false)
    setContent {
      Root(gameId, isBoardGame)
    }
  }

  @Composable
  private fun Root(gameId: String, isBoardGame: Boolean) {
    val viewModel = hiltViewModel<PlayViewModel>()
    // Stays null until the view model reports a search result; remember keeps it across
    // recompositions.
    var foundGameModel by remember {
      mutableStateOf<GameModel?>(null)
    }
    collectFlow(
      viewModel.effect,
      remember {
        // Remembered so each recomposition reuses one collector; effects other than the search
        // result are ignored.
        FlowCollector<PlayViewModel.Effect> {
          when (it) {
            is PlayViewModel.Effect.GameSearchComplete -> {
              foundGameModel = it.game
            }
            else -> {}
          }
        }
      }
    )

    viewModel.findGameById(gameId, isBoardGame)
    ChessUpTheme {
      if (foundGameModel != null) {
        foundGameModel?.apply {
          GameStatistics(
            this,
            generateGameDataForStatistics(),
            generateAnalysisDataForStatistics(),
            true,
          )
        }
      }
    }
  }

  companion object {
    /**
     * Extra keys shared by start and onCreate, so both must use the same names.
     */
    private const val BOARD_GAME_KEY = "boardGame"
    private const val GAME_MODEL_KEY = "gameModel"

    fun start(context: Context, gameId: String, isBoardGame: Boolean) {
      val intent = Intent(context, GameStatisticsActivity::class.java)
      intent.putExtra(GAME_MODEL_KEY, gameId)
      intent.putExtra(BOARD_GAME_KEY, isBoardGame)
      context.startActivity(intent)
    }
  }
}
