/*
 * Shows a collapsible settings tile where the user picks the Stockfish analysis quality with a
 * slider and then commits it to the view model. Two local state values hold whether the tile is
 * open and a pending quality, which starts from the model's current value. Moving the slider
 * changes only the pending value. Only the two buttons write to the model, and each one closes the
 * tile afterwards.
 */
package com.ralraria.chessup.ui.general_settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralraria.chessup.R
import com.ralraria.chessup.common.ui.views.DropDownSettingsTile

@Composable
fun GameAnalysisDepthSetting() {
    val model: GeneralSettingsViewModel = hiltViewModel()
    var expanded by remember { mutableStateOf(false) }
    // Because remember has no keys here, the first model value is kept while this composable stays
    // in composition. Later changes to model.selectedAnalysisQuality do not reset the pending
    // value.
    var selectedValue by remember { mutableStateOf(model.selectedAnalysisQuality) }
    val settingsTitle = stringResource(id = R.string.game_analysis)
    val title = stringResource(id = R.string.analysis_quality_title)
    val subtitle = stringResource(id = R.string.analysis_quality_subtitle)
    val explanation = stringResource(id = R.string.analysis_quality_explanation)
    val constraints = GeneralSettingsViewModel.STOCKFISH_ANALYSIS_CONSTRAINTS

    // The tile flips its own open state through toggleExpanded, and both buttons below set that
    // state back to false after saving.
    DropDownSettingsTile(
        modifier = Modifier.padding(vertical = 12.dp, horizontal = 24.dp),
        expanded = expanded,
        description = null,
        title = title,
        subtitle = subtitle,
        toggleExpanded = { expanded = !expanded }
    ) {
        Column(
            modifier = Modifier.padding(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = explanation, modifier = Modifier.padding(bottom = 16.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption
            )
            // The pending value changes only once a drag finishes. toInt truncates the float, so a
            // slider value of 12.7 becomes 12. Nothing reaches the model until a button is
            // pressed.
            RangeSlider(
                modifier = Modifier.padding(0.dp),
                initialValue = selectedValue.toFloat(),
                range = constraints,
                onValueChangeFinished = {
                    selectedValue = it.toInt()
                },
                false,
                topLeftLabel = stringResource(R.string.lower),
                topRightLabel = stringResource(R.string.higher),
                bottomLeftLabel = stringResource(R.string.faster),
                bottomRightLabel = stringResource(R.string.slower)
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // This resets the pending value to 8 and saves it straight away, so no separate
                // save press is needed.
                Button(
                    onClick = {
                        selectedValue = 8
                        model.updateStockfishAnalysisQuality(selectedValue)
                        expanded = false
                    },
                    content = {
                        Text(text = stringResource(R.string.default_text))
                    }
                )
                // This saves whatever is pending. If the slider was never moved, it writes back
                // the value the state was seeded with.
                Button(
                    content = {
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Center
                        ) {
                            Text(text = stringResource(R.string.save))
                            Row {
                                Text(text = stringResource(R.string.ply))
                            }
                        }
                    },
                    onClick = {
                        model.updateStockfishAnalysisQuality(selectedValue)
                        expanded = false
                    }
                )
            }
        }
    }
}
