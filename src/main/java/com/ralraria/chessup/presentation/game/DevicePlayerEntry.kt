/*
 * Navigation destination content that shows the player info screen for the device player, passing
 * along the current Bluetooth LE connection state.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.zenlavia.chessup.ble.BleConnectionState
import com.ralraria.chessup.presentation.board.BoardViewModel

internal class DevicePlayerEntry(
    private val boardViewModel: BoardViewModel,
    private val connectionState: State<BleConnectionState>,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // Reading connectionState.value inside this composable makes the entry recompose whenever
        // the connection state changes.
        PlayerInfoScreenWrapper(
            player = boardViewModel.uiState.devicePlayer,
            boardViewModel = boardViewModel,
            connectionState = connectionState.value,
            navController = navController
        )
    }
}
