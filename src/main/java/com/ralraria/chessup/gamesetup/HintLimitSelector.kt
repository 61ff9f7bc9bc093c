/*
 * Renders a hint limit setting: a labelled switch and, while the switch is on, an animated row of
 * choices for each HintLimit value. The switch keeps its own on/off state and reports each change
 * through onHintLimitToggled, while the highlighted choice always comes from the caller's
 * selectedHintLimit. A pick is handed straight to onHintLimitSelected. The previews render it with
 * fixed inputs in light and dark themes.
 */
package com.ralraria.chessup.gamesetup

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ralraria.chessup.common.model.HintLimit
import com.ralraria.chessup.common.ui.theme.ChessUpTheme
import com.ralraria.chessup.common.ui.views.HorizontalOptionsSelectorWithText

@Composable
fun HintLimitSelector(
    modifier: Modifier = Modifier,
    selectedHintLimit: HintLimit,
    hintLimitVariantVisible: Boolean,
    onHintLimitSelected: (HintLimit) -> Unit = {},
    onHintLimitToggled: (Boolean) -> Unit = {}
) {
    // Seeded from hintLimitVariantVisible only on first composition; remember has no key, so later
    // changes to that parameter do not reset the switch.
    var enabled by remember {
        mutableStateOf(hintLimitVariantVisible)
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.hint_limit),
                style = MaterialTheme.typography.subtitle1,
            )
            // The state is updated before the callback, so the caller is told the new value and
            // the options row reacts on the next recomposition.
            Switch(
                checked = enabled,
                onCheckedChange = {
                    enabled = it
                    onHintLimitToggled(enabled)
                },
                colors = SwitchDefaults.colors(
                    colorResource(R.color.brand_blue_lighter),
                    colorResource(R.color.brand_blue)
                ),
            )
        }
        // The options stay composed only while enabled; switching off animates them out, but the
        // caller's selection is kept as it was.
        AnimatedVisibility(visible = enabled) {
            HorizontalOptionsSelectorWithText(
                items = HintLimit.values().toList(),
                selectedItem = selectedHintLimit,
                textProvider = {
                    when (it) {
                        // INFINITY shows a symbol, and every other constant shows its one-based
                        // position, so the first constant reads 1 and the second reads 2.
                        HintLimit.INFINITY -> "∞"
                        else -> "${it.ordinal + 1}"
                    }
                },
                onItemSelected = onHintLimitSelected
            )
        }
    }
}

@Preview()
@Composable
fun HintLimitSelectorPreview() {
    // The callbacks below do nothing, so the preview stays on TWO.
    val selectedHintLimit = remember {
        mutableStateOf(HintLimit.TWO)
    }
    Surface() {
        HintLimitSelector(
            selectedHintLimit = selectedHintLimit.value,
            hintLimitVariantVisible = true,
            onHintLimitSelected = {},
            onHintLimitToggled = {}
        )
    }
}

@Preview(name = "Dark Theme")
@Composable
private fun HintLimitSelectorPreviewDark() {
    // Wraps the shared preview so the same inputs can be checked against the dark palette.
    ChessUpTheme(darkTheme = true) {
        HintLimitSelectorPreview()
    }
}

@Preview(name = "Light Theme")
@Composable
private fun HintLimitSelectorPreviewLight() {
    ChessUpTheme(darkTheme = false) {
        HintLimitSelectorPreview()
    }
}
