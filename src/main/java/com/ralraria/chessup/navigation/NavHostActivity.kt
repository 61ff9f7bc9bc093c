/*
 * Reads the opponent type, startGame and findNewGame extras and picks one of three composables. A
 * saveable inGame flag moves the setup screen on to the game screen. start() builds the intent
 * with these extras and launches the activity.
 */
package com.ralraria.chessup.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.gamesetup.GameSetupScreen
import com.ralraria.chessup.presentation.game.GameScreen
import com.ralraria.chessup.presentation.game.GameScreenChessDotCom
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hosts a game: the setup screen for a new game of the given opponent type, then the game; the game
 * straight away for a prepared one (resumed, from history or an accepted invite); or the chess.com game.
 */
@AndroidEntryPoint
class NavHostActivity : Hilt_NavHostActivity() {

    override fun shouldAddChessUpRequestsReceiveFunctionality(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra is an index into OpponentType.entries. The default -1, or any index past the
        // end, gives null.
        val opponentType = OpponentType.entries.getOrNull(intent.getIntExtra(OPPONENT_TYPE_KEY, -1))
        val findNewGame = intent.getBooleanExtra(FIND_NEW_GAME_KEY, false)
        setContent {
            // rememberSaveable keeps inGame across recreation, so once setup has switched to the
            // game, a rotation stays in the game. The startGame extra only sets the first value.
            var inGame by rememberSaveable { mutableStateOf(intent.getBooleanExtra(START_GAME_KEY, false)) }
            when {
                // This branch is tested first, so chess.com wins even when startGame is true.
                opponentType == OpponentType.ChessDotCom ->
                    GameScreenChessDotCom(this, assets, findNewGame, onExit = ::finish)
                // With no opponent type, the game screen opens directly, even when startGame is
                // false.
                inGame || opponentType == null -> GameScreen(this, onExit = ::finish)
                else -> GameSetupScreen(this, opponentType, onNavigateToGamePlay = { inGame = true }, onExit = ::finish)
            }
        }
    }

    companion object {
        private const val START_GAME_KEY = "startGame"
        private const val INITIALIZE_ENGINE_KEY = "initializeEngine"
        private const val OPPONENT_TYPE_KEY = "opponentType"
        private const val FIND_NEW_GAME_KEY = "findNewGame"

        /**
         * With the defaults, opponentType -1 resolves to null in onCreate, so the activity opens
         * straight into GameScreen rather than setup.
         */
        fun start(
            context: Context,
            startGame: Boolean = false,
            initializeEngine: Boolean = true,
            opponentType: Int = -1,
            findNewGame: Boolean = false,
        ) {
            val intent = Intent(context, NavHostActivity::class.java)
            intent.putExtra(START_GAME_KEY, startGame)
            intent.putExtra(INITIALIZE_ENGINE_KEY, initializeEngine)
            intent.putExtra(OPPONENT_TYPE_KEY, opponentType)
            intent.putExtra(FIND_NEW_GAME_KEY, findNewGame)
            context.startActivity(intent)
        }
    }
}
