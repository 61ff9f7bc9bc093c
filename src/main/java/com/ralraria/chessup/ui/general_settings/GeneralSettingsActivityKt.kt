/*
 * Builds the general settings screen: Root gets GeneralSettingsViewModel from Hilt, puts a titled
 * top bar in a Scaffold and stacks the settings controls in a scrolling column. Only the ALS
 * dropdown talks to the view model, showing its selected mode and reporting changes back; the
 * other settings composables take no arguments.
 */
package com.ralraria.chessup.ui.general_settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralraria.chessup.R

@Composable
internal fun Root(
) {
    val model = hiltViewModel<GeneralSettingsViewModel>()
    // Collecting as state recomposes Root on each new mode, so the dropdown shows the latest
    // choice.
    val selectedALSMode by model.selectedALSMode.collectAsState()

    Scaffold(topBar = {
        TopAppBar {
            Text(stringResource(id = R.string.general_settings))
        }
    }) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A new choice goes to the view model, which then emits it back through
            // selectedALSMode.
            ALSSettingsDropdownMenu({ mode ->
                model.onSelectedALSModeChanged(mode)
            }, selectedALSMode)

            LichessSettingsDropdownMenu()
            GameAssistanceDepthSetting()
            GameAnalysisDepthSetting()
            GamePostMoveHintSetting()
            NoEloSetting()
        }
    }
}
