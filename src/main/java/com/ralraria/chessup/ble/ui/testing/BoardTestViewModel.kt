/*
 * Backs a board-testing screen with Compose state that mirrors settings held in a testing
 * repository. The state is seeded once from both repositories when the view model is created.
 * After that, the connected flag follows the connection flow for the life of viewModelScope. Each
 * handler writes the new value into the UI state and then into the testing repository.
 */
package com.ralraria.chessup.ble.ui.testing

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenlavia.chessup.ble.BleBoardRepository
import com.zenlavia.chessup.ble.BleConnectionState
import com.zenlavia.chessup.ble.model.BleTestGameSpeed
import com.zenlavia.chessup.ble.model.BleTestGameType
import com.zenlavia.chessup.ble.testing.BleBoardTestingRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class BoardTestViewModel @Inject constructor(
    private val boardRepository: BleBoardRepository,
    private val boardTestingRepository: BleBoardTestingRepository,
) : ViewModel() {

    /**
     * Set before the init block runs, so the connected flag here is a one-off snapshot until the
     * collector below receives a value.
     */
    var state by mutableStateOf(readBoardTestState())
        private set


    private fun readBoardTestState(): BoardTestUiState {
        val connected = boardRepository.isConnected()
        val testGameType = boardTestingRepository.testGameType
        val isOn = boardTestingRepository.isTestingOn
        val gameSpeed = boardTestingRepository.testGameSpeed
        return BoardTestUiState(
            isBoardConnected = connected,
            gameType = testGameType,
            autoGameTestSpeed = gameSpeed,
            isOn = isOn,
        )
    }


    init {
        // Keep the connected flag in sync with the board connection
        viewModelScope.launch {
            boardRepository.connectionState.collect {
                // Only Connected counts as connected; every other connection state sets the flag
                // to false.
                state = state.copy(
                    isBoardConnected = it == BleConnectionState.Connected,
                )
            }
        }
    }

    /**
     * Repository settings are read back only at construction, so UI state and repository stay
     * aligned only through these setters.
     */
    fun onOnChange(isOn: Boolean) {
        state = state.copy(
            isOn = isOn,
        )
        boardTestingRepository.isTestingOn = isOn
    }

    fun onGameTypeSelected(gameType: BleTestGameType) {
        state = state.copy(
            gameType = gameType,
        )
        boardTestingRepository.testGameType = gameType
    }

    fun onAutoGameTestSpeedSelected(gameSpeed: BleTestGameSpeed) {
        state = state.copy(
            autoGameTestSpeed = gameSpeed,
        )
        boardTestingRepository.testGameSpeed = gameSpeed
    }

}
