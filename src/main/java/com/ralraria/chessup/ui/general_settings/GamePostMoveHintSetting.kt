/*
 * Renders two collapsible settings tiles, one for the post-move hint and one for legal-move
 * lights, each showing a caption and a toggle when expanded. Both read their current mode from
 * flows on a Hilt-provided settings view model and pass toggle changes back to that view model's
 * handlers. Each tile keeps its own expanded flag, so opening one does not affect the other.
 */
package com.ralraria.chessup.ui.general_settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralraria.chessup.R
import com.ralraria.chessup.common.model.ble.BleNoLightMode
import com.ralraria.chessup.common.model.ble.BlePostMoveHintMode
import com.ralraria.chessup.common.ui.views.DropDownSettingsTile
import com.ralraria.chessup.gamesetup.ToggleWithLabel

@Composable
fun GamePostMoveHintSetting() {
    // The view model comes from the nearest view model store owner, so these tiles share one
    // instance with other composables in that scope.
    val viewModel: GeneralSettingsViewModel = hiltViewModel()
    // Both tiles start collapsed. Because this uses remember rather than rememberSaveable, the
    // flags reset after a configuration change.
    var expandedPostMoveHint by remember { mutableStateOf(false) }
    var expandedNoLightsHint by remember { mutableStateOf(false) }

    val postHintSetting = stringResource(R.string.post_move_hint)
    // collectAsState without an initial value needs a StateFlow, so the current mode is shown at
    // once and each new value recomposes the toggles.
    val selectedPostMoveState by viewModel.blePostMoveHintFlow.collectAsState()
    val selectedNoLightsState by viewModel.bleNoLightsFlow.collectAsState()

    // toggleExpanded flips the local flag, and the tile reads it back as its expanded argument on
    // the next recomposition.
    DropDownSettingsTile(
        Modifier.padding(horizontal = 24.dp, vertical = 12.dp),
        expandedPostMoveHint,
        title = null,
        stringResource(R.string.post_move_hint),
        stringResource(R.string.post_move_hint_subtitle),
        toggleExpanded = { expandedPostMoveHint = !expandedPostMoveHint },
    ){
        Column(
            modifier = Modifier.padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.post_move_hint_description),
                modifier = Modifier.padding(bottom = 16.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption
            )
            // The switch shows on only for BlePostMoveHintMode.ON, and every other mode shows off.
            // Since the checked value comes from the flow, a tap changes the switch only after the
            // view model emits the new mode.
            ToggleWithLabel(
                stringResource(R.string.post_move_hint),
                selectedPostMoveState == BlePostMoveHintMode.ON,
                viewModel::onPostMoveHintToggle
            )
        }
    }

    DropDownSettingsTile(
        Modifier.padding(horizontal = 24.dp, vertical = 12.dp),
        expandedNoLightsHint,
        title = null,
        stringResource(R.string.legal_move_lights),
        stringResource(R.string.legal_move_lights_subtitle),
        toggleExpanded = { expandedNoLightsHint = !expandedNoLightsHint },
    ){
        Column(
            modifier = Modifier.padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.legal_move_lights_description),
                modifier = Modifier.padding(bottom = 16.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption
            )
            // Works like the post-move toggle: the switch is checked only for BleNoLightMode.ON,
            // and changes go to onNoLightsToggle.
            ToggleWithLabel(
                stringResource(R.string.legal_move_lights),
                selectedNoLightsState == BleNoLightMode.ON,
                viewModel::onNoLightsToggle
            )
        }
    }
}
