/*
 * Navigation destination content that shows the player info screen for the opponent player,
 * passing along the current Bluetooth LE connection state.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.zenlavia.chessup.ble.BleConnectionState
import com.ralraria.chessup.presentation.board.BoardViewModel

internal class OpponentPlayerEntry(
    private val boardViewModel: BoardViewModel,
    private val connectionState: State<BleConnectionState>,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // Matches the device player entry except for which player from uiState is passed. Reading
        // connectionState.value here triggers recomposition on connection changes.
        PlayerInfoScreenWrapper(
            player = boardViewModel.uiState.opponentPlayer,
            boardViewModel = boardViewModel,
            connectionState = connectionState.value,
            navController = navController
        )
    }
}
