/*
 * Shows the board's Bluetooth status pill by wrapping the BleControlInternal view in Compose. Its
 * state comes from BleViewModel flows, and each new value reruns update, which pushes battery,
 * charging and connection text into the view. Tapping the pill logs an event and then asks the
 * view model to reconnect.
 */
package com.ralraria.chessup.ble.ui

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import com.zenlavia.chessup.ble.BleConnectionState
import com.ralraria.chessup.analytics.AnalyticsManager
import com.ralraria.chessup.ble.ui.internal.BleControlInternal

@Composable
fun BleControl(
  analyticsManager: AnalyticsManager
) {
  val viewModel: BleViewModel = hiltViewModel()
  // The level is null until the flow first emits; a null level hides the battery and passes 0 in
  // its place.
  val batteryLevel by viewModel.batteryLevel.collectAsState(null)
  val connectionState by viewModel.connectionState.collectAsState(BleConnectionState.Disconnected)
  val batteryChargingStatus by viewModel.batteryChargingStatus.collectAsState(false)

  AndroidView(
    factory = {
      BleControlInternal(it)
    },
    modifier = Modifier
      .clickable {
        analyticsManager.logEvent("BLEPillClicked")
        viewModel.reconnect()
      },
    update = { view ->
      view.setBatteryLevel(batteryLevel ?: 0)
      view.setBatteryVisible(batteryLevel != null)
      view.setIsCharging(batteryChargingStatus)
      val statusMessageId = when (connectionState) {
        BleConnectionState.Disconnected -> R.string.notification_ble_message_disconnected
        BleConnectionState.Connecting -> R.string.notification_ble_message_connecting
        BleConnectionState.Connected -> R.string.notification_ble_message_connected
      }
      view.setStatus(view.context.getString(statusMessageId))
    }
  )
}
