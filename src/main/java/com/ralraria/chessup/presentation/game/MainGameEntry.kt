/*
 * Navigation destination content for the main game screen, which passes the shared view models and
 * navigation controller through to MainGameUI.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ralraria.chessup.presentation.board.BoardViewModel

internal class MainGameEntry(
    private val navController: NavHostController,
    private val gameViewModel: GameViewModel,
    private val boardViewModel: BoardViewModel,
    private val onExit: () -> Unit
) {

    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        MainGameUI(
            navController = navController,
            gameViewModel = gameViewModel,
            boardViewModel = boardViewModel,
            onExit = ExitGameAction(
                onExit = onExit,
                boardViewModel = boardViewModel
            )
        )
    }
}
