/*
 * Shows a collapsible settings tile where the user picks a lower and an upper rating range value
 * and then applies them through the view model. LichessSettingsDropdownMenu reads the user's
 * rating from the model and shows two RangeSlider instances. When a drag ends, each slider writes
 * its value into the model's selected range field. Within this menu, only the Apply button calls
 * updateLichessRatingRange, and it then collapses the tile. RangeSlider keeps its own position
 * locally and reports an Int only when a drag finishes, so intermediate positions never reach the
 * model.
 */
package com.ralraria.chessup.ui.general_settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralraria.chessup.R
import com.ralraria.chessup.common.ui.theme.ChessUpTheme
import com.ralraria.chessup.common.ui.views.DropDownSettingsTile
import androidx.compose.ui.res.stringResource
import kotlin.ranges.ClosedFloatingPointRange

@Composable
fun LichessSettingsDropdownMenu() {
    val model: GeneralSettingsViewModel = hiltViewModel()
    val userRating by model.userRating.collectAsState()
    // Local to this composable; remember keeps it across recompositions, but it starts collapsed
    // again if the menu leaves the composition.
    var expanded by remember { mutableStateOf(false) }
    // Remembered so the tile receives the same toggle lambda on every recomposition; each call
    // flips expanded.
    val toggleExpanded = remember { { expanded = !expanded } }
    DropDownSettingsTile(
        Modifier.padding(horizontal = 24.dp, vertical = 12.dp),
        expanded,
        null,
        stringResource(id = R.string.rating_range),
        stringResource(id = R.string.lichess_rating_range),
        toggleExpanded
    ) {
        Column(
            modifier = Modifier.padding(vertical = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("Your Rating: $userRating")
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // initialValue only seeds the slider's remembered position on first composition,
                // so later changes to model.selectedLowerRange do not move this slider.
                RangeSlider(
                    modifier = Modifier.weight(1f),
                    initialValue = model.selectedLowerRange.toFloat(),
                    range = GeneralSettingsViewModel.LICHESS_LOWER_RANGE_CONSTRAINTS,
                    onValueChangeFinished = { model.selectedLowerRange = it }
                )
                RangeSlider(
                    modifier = Modifier.weight(1f),
                    initialValue = model.selectedUpperRange.toFloat(),
                    range = GeneralSettingsViewModel.LICHESS_UPPER_RANGE_CONSTRAINTS,
                    onValueChangeFinished = { model.selectedUpperRange = it }
                )
            }
            // Sends both stored selections through updateLichessRatingRange first, then clears
            // expanded to close the tile.
            Button(onClick = {
                model.updateLichessRatingRange()
                expanded = false
            }) { Text(text = "Apply")}
        }
    }
}

@Composable
fun RangeSlider(
    modifier: Modifier = Modifier,
    initialValue: Float,
    range: ClosedFloatingPointRange<Float>,
    onValueChangeFinished: (Int) -> Unit,
    showPlusMinus: Boolean = true,
    topLeftLabel: String = "",
    topRightLabel: String = "",
    bottomLeftLabel: String = "",
    bottomRightLabel: String = ""
) {
    // remember has no key, so a different initialValue passed on a later recomposition is ignored.
    var sliderPosition by remember { mutableStateOf(initialValue) }
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = topLeftLabel,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.caption
            )
            // Only positive values get an explicit plus sign: 150.7 shows "+150", -0.5 truncates
            // to 0 and shows "0", and -120 shows "-120".
            if (showPlusMinus) {
                Text(
                    text =
                        if (sliderPosition.toInt() > 0) { "+${sliderPosition.toInt()}" } else { "${sliderPosition.toInt()}" }
                )
            } else {
                Text(
                    text = sliderPosition.toInt().toString()
                )
            }
            Text(
                text = topRightLabel,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.caption
            )
        }
        Slider(
            value = sliderPosition,
            onValueChange = remember { { sliderPosition = it } },
            modifier = Modifier.padding(
                horizontal = 8.dp
            ),
            valueRange = range,
            onValueChangeFinished = remember(onValueChangeFinished) { { onValueChangeFinished(sliderPosition.toInt()) } },
            colors = SliderDefaults.colors(activeTrackColor = MaterialTheme.colors.primary.copy(alpha = 0.1F))
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = bottomLeftLabel,
                style = MaterialTheme.typography.caption
            )
            Text(
                text = bottomRightLabel,
                style = MaterialTheme.typography.caption
            )
        }
    }
}

@Preview
@Composable
private fun Preview() {
    ChessUpTheme {
        LichessSettingsDropdownMenu()
    }
}

@Preview
@Composable
private fun PreviewDark() {
    // Same menu as the light preview, rendered with darkTheme set so both colour schemes can be
    // checked.
    ChessUpTheme(darkTheme = true) {
        LichessSettingsDropdownMenu()
    }
}
