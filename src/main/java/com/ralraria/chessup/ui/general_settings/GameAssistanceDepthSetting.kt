/*
 * Shows a collapsible settings tile where the user picks the engine assistance quality with a
 * slider and then saves it. The slider changes only the local selectedCategory state. The value
 * reaches GeneralSettingsViewModel only when Reset or Save is pressed, and either button also
 * collapses the tile. The local state is seeded once from the view model's stored value.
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
import com.ralraria.chessup.common.ui.views.DropDownSettingsTile

@Composable
fun GameAssistanceDepthSetting() {
    // hiltViewModel resolves the view model from the current ViewModelStoreOwner, so other screens
    // under the same owner share this instance and its stored value.
    val generalSettingsViewModel: GeneralSettingsViewModel = hiltViewModel()
    // This uses remember rather than rememberSaveable, so the tile's open or closed state is lost
    // on a configuration change.
    var expanded by remember { mutableStateOf(false) }
    // The remember initializer runs only on first composition, so later changes to the view
    // model's value are not picked up while this composable stays composed.
    var selectedCategory by remember { mutableStateOf(generalSettingsViewModel.selectedAssistanceQuality) }
    stringResource(R.string.game_assistance)
    val title = stringResource(R.string.assistance_quality_title)
    val subtitle = stringResource(R.string.assistance_quality_subtitle)
    val explanation = stringResource(R.string.assistance_quality_explanation)
    // The content lambda is the body that the tile shows when expanded is true.
    DropDownSettingsTile(
        Modifier.padding(horizontal = 24.dp, vertical = 12.dp),
        expanded = expanded,
        description = null,
        title = title,
        subtitle = subtitle,
        toggleExpanded = {
            expanded = !expanded
        }
    ) {
        Column(
            modifier = Modifier.padding(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = explanation,
                modifier = Modifier.padding(bottom = 16.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption
            )
            // The slider starts from the local value as a Float. When the user releases it, the
            // value is truncated by toInt, so 7.9 becomes 7.
            RangeSlider(
                modifier = Modifier.padding(0.dp),
                initialValue = selectedCategory.toFloat(),
                range = GeneralSettingsViewModel.STOCKFISH_ASSISTANCE_CONSTRAINTS,
                onValueChangeFinished = {
                    selectedCategory = it.toInt()
                },
                showPlusMinus = false,
                topLeftLabel = stringResource(R.string.lower),
                topRightLabel = stringResource(R.string.higher),
                bottomLeftLabel = stringResource(R.string.faster),
                bottomRightLabel = stringResource(R.string.slower),
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top,
            ) {
                // Reset writes 8 into local state and persists it right away, without waiting for
                // Save.
                Button(
                    onClick = {
                        selectedCategory = 8
                        generalSettingsViewModel.updateStockfishAssistanceQuality(selectedCategory)

                        expanded = false
                    },
                    content = {
                        Text(text = stringResource(R.string.reset_default))
                    }
                )
                // Save persists the last value the slider committed. If the slider was never
                // released, this is the value the tile was seeded with.
                Button(
                    onClick = {
                        generalSettingsViewModel.updateStockfishAssistanceQuality(
                            selectedCategory
                        )
                        expanded = false
                    },
                    content = { Text(text = stringResource(id = R.string.save)) }
                )
            }
        }
    }
}
