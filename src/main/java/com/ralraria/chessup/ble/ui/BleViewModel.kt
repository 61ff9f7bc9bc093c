/*
 * Passes the board repository's battery, charging and connection flows to the UI and turns UI
 * actions into repository calls. Each action launches in viewModelScope, so the caller is not
 * blocked and the work is cancelled when the view model is cleared.
 */
package com.ralraria.chessup.ble.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenlavia.chessup.ble.BleBoardInfoRepository
import com.zenlavia.chessup.ble.BleBoardRepository
import com.zenlavia.chessup.ble.BleConnectionState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@HiltViewModel
class BleViewModel @Inject constructor(
  private val bleBoardRepository: BleBoardRepository,
  private val bleBoardInfoRepository: BleBoardInfoRepository
) : ViewModel(){

  /**
   * Each getter returns the repository's flow on every access, and no state is held here.
   */
  val batteryChargingStatus: Flow<Boolean>
    get() = bleBoardRepository.batteryChargingStatus

  val connectionState: Flow<BleConnectionState>
    get() = bleBoardRepository.connectionState

  val batteryLevel: Flow<Int?>
    get() = bleBoardRepository.batteryLevel

  fun reconnect() {
    viewModelScope.launch {
      bleBoardRepository.reconnectIfNotConnected()
    }
  }

  fun sendIncrementMoveValueToBoard() {
    viewModelScope.launch {
      bleBoardRepository.sendIncrementMoveValue()
    }
  }

  fun clearChessUpCredentials() {
    viewModelScope.launch {
      // Nothing is sent when the board is disconnected, or when no board info is cached, because a
      // null model number never equals "2".
      if (bleBoardRepository.isConnected()) {
        if (bleBoardInfoRepository.getCachedBoardInfo()?.boardModelNumber == "2") {
          bleBoardRepository.sendChessDotComCredentials("") == true
        }
      }
    }
  }
}
