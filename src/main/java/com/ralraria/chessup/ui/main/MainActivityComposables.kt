package com.ralraria.chessup.ui.main

import androidx.compose.runtime.Composable
import com.ralraria.chessup.PermissionManager
import com.ralraria.chessup.ble.ui.firmware.BleFirmwareUpdates

/**
 * Kept as top-level values so every caller receives the same lambda instance instead of a new one.
 */
val firmwareUpdatesContent = @Composable {
    BleFirmwareUpdates()
}
val permissionManagerContent = @Composable {
    PermissionManager()
}

/**
 * The board firmware update prompt, shown in the slots the main and settings screens keep for it.
 */
@Composable
fun TestFirmwareUpdatesComposable() {
    firmwareUpdatesContent()
}
