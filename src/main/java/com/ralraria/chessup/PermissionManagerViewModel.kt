/*
 * Starts a reconnect to the BLE board once the user has granted Bluetooth permissions.
 */
package com.ralraria.chessup

import androidx.lifecycle.ViewModel
import com.zenlavia.chessup.ble.BleBoardRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@HiltViewModel
class PermissionManagerViewModel @Inject constructor(
    private val bleBoardRepository: BleBoardRepository
): ViewModel() {

    fun onBluetoothPermissionsAccepted() {
        // GlobalScope keeps the reconnect running even after this ViewModel is cleared.
        GlobalScope.launch {
            bleBoardRepository.reconnectIfNotConnected()
        }
    }
}
