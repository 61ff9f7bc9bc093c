/*
 * Shows a collapsible settings tile with a description and a toggle for hiding Elo ratings. The
 * tile's open or closed state is kept locally in the composable, while the hide-Elo value is read
 * from a Hilt-provided GeneralSettingsViewModel. Toggling sends the new value back to that view
 * model through updateHideElo. The preview wraps the tile in the app theme.
 */
package com.ralraria.chessup.ui.general_settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralraria.chessup.R
import com.ralraria.chessup.common.ui.theme.ChessUpTheme
import com.ralraria.chessup.common.ui.views.DropDownSettingsTile
import com.ralraria.chessup.gamesetup.ToggleWithLabel

@Composable
fun NoEloSetting() {
    val model: GeneralSettingsViewModel = hiltViewModel()
    // Held with remember, so it survives recomposition but not configuration changes; it starts
    // collapsed each time.
    var expandedSetting by remember { mutableStateOf(false) }

    // Collecting the view model's state makes this composable recompose whenever the stored
    // hide-Elo value changes.
    val hideElo by model.hideElo.collectAsState()

    DropDownSettingsTile(
        modifier = Modifier.padding(24.dp, 12.dp),
        expanded = expandedSetting,
        title = stringResource(R.string.hide_elo_title),
        toggleExpanded = { expandedSetting = !expandedSetting }
    ) {
        Column(
            Modifier.padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.hide_elo_description),
                modifier = Modifier.padding(bottom = 16.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption
            )

            // The collected value is passed only as the toggle's initial state, and each change is
            // forwarded through the method reference.
            ToggleWithLabel(
                title = stringResource(R.string.hide_elo_title),
                initialToggleState = hideElo,
                onToggleCallback = model::updateHideElo
            )
        }
    }
}

@Preview
@Composable
fun NoEloPreview() {
    ChessUpTheme {
        NoEloSetting()
    }
}
