/*
 * Embeds an XML-inflated firmware update layout in Compose and lets callers trigger updates on the
 * fragment in the container. AndroidView inflates the binding once per factory call. Both force
 * functions look up the fragment by the container id and act only on a BleFirmwareUpdatesFragment.
 */
package com.ralraria.chessup.ble.ui.firmware

import android.view.LayoutInflater
import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentManager
import com.ralraria.chessup.ble.ui.R
import com.ralraria.chessup.ble.ui.databinding.BleFirmwareUpdatesBinding

@Composable
fun BleFirmwareUpdates() {
    AndroidView(
        factory = { context ->
            BleFirmwareUpdatesBinding.inflate(LayoutInflater.from(context)).root
        }
    )
}

fun forceBleFirmwareUpdate(fragmentManager: FragmentManager) {
    // A missing fragment or one of another type makes this call a silent no-op.
    fragmentManager.findFragmentById(R.id.fragment_container_view)?.let { firmwareUpdateFragment ->
        (firmwareUpdateFragment as? BleFirmwareUpdatesFragment)?.forceFirmwareUpdate()
    }
}

fun forceBleDevFirmwareUpdate(fragmentManager: FragmentManager) {
    fragmentManager.findFragmentById(R.id.fragment_container_view)?.let { firmwareUpdateFragment ->
        (firmwareUpdateFragment as? BleFirmwareUpdatesFragment)?.forceDevFirmwareUpdate()
    }
}
