/*
 * Requests the Bluetooth-related runtime permissions from a composable and reports full approval
 * to a view model. PermissionManager picks the permission set by platform level and builds a
 * multiple-permissions state whose result callback notifies PermissionManagerViewModel. It then
 * does one of three things: nothing if all are granted, a PermissionRationale dialog for each
 * revoked permission, or the system request launched directly. PermissionRationale owns only its
 * own visibility flag, and the real request happens through its accept callback, which relaunches
 * the request for the whole set. The two previews render the dialog for the legacy Bluetooth
 * permission and for fine location.
 */
package com.ralraria.chessup

import android.Manifest
import android.os.Build
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralraria.chessup.common.ui.theme.ChessUpTheme
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PermissionManager() {
    // Depending on the Android platform the app runs on, the bluetooth permissions needed might change
    val viewModel = hiltViewModel<PermissionManagerViewModel>()
    // Read here because the rejection callback is a plain lambda run outside composition, where
    // LocalContext.current cannot be read.
    val context = LocalContext.current

    val neededPermissions = listOf(
        Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH_CONNECT,
        Manifest.permission.POST_NOTIFICATIONS,
    )
    // Set requested from Android 12 (S) onward, where scanning and connecting are separate runtime
    // permissions.
    val permissionsForScan = listOf(
        Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH_CONNECT,
    )
    // Set requested below S: the older Bluetooth permission together with fine location.
    val permissionsForLegacy = listOf(
        Manifest.permission.BLUETOOTH,
        Manifest.permission.ACCESS_FINE_LOCATION,
    )

    // The result callback gets a map from permission to granted flag for the request just
    // answered. The view model is told only when the map is empty or holds no false value:
    // {SCAN=true, CONNECT=true} notifies it, {SCAN=true, CONNECT=false} does not, and a denial
    // reports nothing.
    val permissionsState = rememberMultiplePermissionsState(
        permissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            permissionsForLegacy
        } else {
            permissionsForScan
        },
    ) { map -> if ((map.isEmpty()) || (!map.values.any { it == false })) viewModel.onBluetoothPermissionsAccepted() }

    // Nothing to request once every permission is granted
    if (permissionsState.allPermissionsGranted) return
    // Explain to the user why each revoked permission is needed
    if (permissionsState.shouldShowRationale) {
        // Each revoked permission gets its own dialog with its own visibility state, so below S,
        // with both legacy permissions revoked, two dialogs can be composed at once. Accepting
        // either one requests the whole set again, not just that permission.
        permissionsState.revokedPermissions.forEach {
            PermissionRationale(
                permission = it.permission,
                onRationaleAccepted = {
                    permissionsState.launchMultiplePermissionRequest()
                },
                onRationaleRejected = {
                    Toast.makeText(
                        context,
                        R.string.permission_bluetooth_not_granted,
                        Toast.LENGTH_SHORT
                    ).show()
                },
            )
        }
    }
    // Otherwise request the permissions directly
    else { LaunchedEffect(Unit) { permissionsState.launchMultiplePermissionRequest() } }
}

/**
 * Shows a centered dialog explaining why one permission is needed, with a decline and an accept
 * button. Each button hides the dialog first and then calls its matching callback. Dismissing the
 * dialog any other way only hides it.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
private fun PermissionRationale(
    permission: String,
    onRationaleAccepted: () -> Unit = {},
    onRationaleRejected: () -> Unit = {},
) {
    // Only the Bluetooth and fine-location permissions have a message. Any other permission
    // returns before composing anything, so no dialog appears for it.
    val message = when (permission) {
        Manifest.permission.BLUETOOTH -> R.string.bluetooth_permission_ratinale
        // The legacy and the Android 12+ Bluetooth permissions share one message, so the dialog
        // reads the same on either platform level.
        Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH_CONNECT -> R.string.bluetooth_permission_ratinale
        Manifest.permission.ACCESS_FINE_LOCATION -> R.string.message_location_request_the_why
        else -> return
    }
    // Starts visible and, being remembered, stays hidden once set to false for as long as this
    // call stays in composition. It is not saved across configuration changes, since plain
    // remember is used.
    var displayRationale by remember { mutableStateOf(true) }

    if (displayRationale)
        ChessUpTheme {
            // Back press or a tap outside only hides the dialog. Neither callback runs, so no
            // request is launched and no toast is shown.
            Dialog(
                onDismissRequest = {
                    displayRationale = false
                },
            ) {
                Surface(
                    modifier = Modifier.clip(RoundedCornerShape(12.dp))
                ) {
                    Column(
                        modifier = Modifier.padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Message with the rationale info.
                        // The message could vary depending on the permission provided to the function.
                        Text(
                            textAlign = TextAlign.Center,
                            text = stringResource(id = R.string.permission_request),
                            style = MaterialTheme.typography.h6,
                        )
                        // Body text from the message chosen above; the title above it is the same
                        // for every permission.
                        Text(
                            textAlign = TextAlign.Center,
                            text = stringResource(
                                id = message
                            ),
                        )
                        // Extra entry shown only for the location permission; it has no action
                        if (permission == Manifest.permission.ACCESS_FINE_LOCATION) {
                            TextButton(
                                onClick = {},
                                modifier = Modifier.padding(0.dp)
                            ) {
                                Text(text = stringResource(id = R.string.message_location_request_the_why_more_info))
                            }
                        }
                        // Decline button first, accept second, spread evenly across the full width
                        // of the dialog.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(),
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.SpaceEvenly
                        ) {

                            // Button responsible of dismissing the request
                            Button(
                                shape = RoundedCornerShape(8.dp),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = colorResource(id = R.color.button_grey)
                                ),
                                onClick = {
                                    displayRationale = false
                                    onRationaleRejected()
                                }
                            ) {
                                Text(
                                    text = stringResource(id = R.string.permission_not_right_now)
                                )
                            }
                            // Button responsible of accepting the request
                            Button(
                                shape = RoundedCornerShape(8.dp),
                                onClick = {
                                    displayRationale = false
                                    onRationaleAccepted()
                                }
                            ) {
                                Text(text = stringResource(id = R.string.permission_understood))
                            }
                        }
                    }
                }
            }
        }
}

@Preview
@Composable
private fun PermissionRationalePreview() {
    // Preview of the Bluetooth message with the default no-op callbacks, so its buttons only hide
    // the dialog.
    PermissionRationale(Manifest.permission.BLUETOOTH)
}

@Preview
@Composable
private fun PermissionRationalePreviewDark() {
    // Preview of the fine-location variant, the only permission that also shows the extra
    // more-info entry.
    PermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
}
