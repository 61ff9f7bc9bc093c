/*
 * Renders a collapsible settings tile for the ambient light sensor mode, with one button per
 * BleALSMode value in a horizontally scrollable row. The expanded flag is local remembered state
 * that flips on each toggle from the tile. The selected mode is not stored here but passed in, so
 * the caller must feed the value from onSettingsSelected back as selectedMode for the highlight to
 * move. Two previews render it with defaults in light and dark themes.
 */
package com.ralraria.chessup.ui.general_settings

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zenlavia.chessup.ble.model.BleALSMode
import com.ralraria.chessup.R
import com.ralraria.chessup.common.ui.theme.ChessUpTheme
import com.ralraria.chessup.common.ui.views.DropDownSettingsTile

/**
 * ALS settings dropdown menu with default settings selected to Auto.
 *
 * @param onSettingsSelected Called with the ALS mode the user picks.
 * @param selectedMode Currently selected ALS mode.
 */
@Composable
fun ALSSettingsDropdownMenu(
    onSettingsSelected: (BleALSMode) -> Unit = {},
    selectedMode: BleALSMode = BleALSMode.Auto
) {
    // Survives recomposition but resets to collapsed if this composable leaves and re-enters the
    // composition.
    var expanded: Boolean by remember { mutableStateOf(false) }
    // Remembered so the row keeps its scroll offset across recompositions, such as when a new
    // selection recolors the buttons.
    val scrollState = rememberScrollState()

    DropDownSettingsTile(
        modifier = Modifier.padding(
            horizontal = 24.dp,
            vertical = 12.dp
        ),
        expanded = expanded,
        title = null,
        subtitle = stringResource(R.string.als_settings),
        description = stringResource(R.string.ambient_light_sensor),
        toggleExpanded = { expanded = !expanded }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 0.dp,
                    vertical = 12.dp
                ).horizontalScroll(scrollState),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // One button per enum constant, in declaration order, so adding a constant adds a
            // button labeled with its name.
            BleALSMode.values().forEach {
                // Only the button equal to selectedMode gets the brand colour; every other button
                // uses the theme background.
                val alsOptionColors = ButtonDefaults.buttonColors(
                    backgroundColor = if (selectedMode == it)
                        colorResource(id = R.color.brand_blue)
                    else MaterialTheme.colors.background
                )

                // The click lambda is remembered, keyed on the callback and the mode, so it is
                // rebuilt only when either changes.
                Button(
                    onClick = remember(onSettingsSelected, it) { { onSettingsSelected(it) } },
                    modifier = Modifier
                        .padding(end = 12.dp),
                    elevation = ButtonDefaults.elevation(0.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = alsOptionColors
                ) {
                    Text(text = it.name, modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp))
                }
            }
        }
    }
}

/**
 * With default arguments, Auto shows as selected and clicks do nothing.
 */
@Preview
@Composable
private fun ALSSettingsDropdownMenuPreview() {
    ChessUpTheme {
        ALSSettingsDropdownMenu()
    }
}

@Preview
@Composable
private fun ALSSettingsDropdownMenuPreviewDark() {
    ChessUpTheme(darkTheme = true) {
        ALSSettingsDropdownMenu()
    }
}
