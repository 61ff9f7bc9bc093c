/*
 * Shows a full-width row with a title on the left and a switch on the right, tinted in the brand
 * blues. The switch keeps its own checked state and also reports every change to the caller.
 * RatedGameSelector is this row labelled with the rated string.
 */
package com.ralraria.chessup.gamesetup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

/**
 * A label with a switch; the switch starts at initialToggleState and reports each change.
 */
@Composable
fun ToggleWithLabel(title: String, initialToggleState: Boolean, onToggleCallback: (Boolean) -> Unit) {
    // remember keeps this state across recompositions, so initialToggleState is read only on the
    // first composition. A later change to that argument does not move the switch.
    var checked by remember { mutableStateOf(initialToggleState) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // SpaceBetween pushes the title and the switch to opposite ends of the padded row.
        Text(text = title, style = MaterialTheme.typography.subtitle1)
        // Local state is updated before the callback runs, so the switch redraws even when the
        // caller ignores the new value.
        Switch(
            checked = checked,
            onCheckedChange = {
                checked = it
                onToggleCallback(it)
            },
            colors = SwitchDefaults.colors(
                checkedThumbColor = colorResource(id = R.color.brand_blue_lighter),
                checkedTrackColor = colorResource(id = R.color.brand_blue)
            )
        )
    }
}

/**
 * The rated switch shown for Lichess games.
 */
@Composable
fun RatedGameSelector(rated: Boolean, onToggleRatedGame: (Boolean) -> Unit) {
    // The rated argument only sets the switch's starting position, because ToggleWithLabel
    // remembers its state after that.
    ToggleWithLabel(androidx.compose.ui.res.stringResource(id = R.string.rated), rated, onToggleRatedGame)
}
