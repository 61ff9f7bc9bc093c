/*
 * Renders a difficulty picker: a heading row showing the current Elo, and a 1 to 30 slider with
 * its bounds printed at each end. The slider's integer position lives in local state seeded from
 * the given level's eloFactor, so the label updates while dragging. The caller hears of the choice
 * only when a drag ends, as an EloLevelType built by EloLevelType.fromValue. Three previews show
 * it under the light and dark app themes and inside a bare Surface.
 */
package com.ralraria.chessup.gamesetup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import androidx.compose.material.Surface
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ralraria.chessup.common.model.EloLevelType
import com.ralraria.chessup.common.ui.theme.ChessUpTheme
import com.ralraria.chessup.gamesetup.R
import kotlin.math.roundToInt

@Composable
fun DifficultyLevelSelector(
    modifier: Modifier = Modifier,
    selectedLevel: EloLevelType,
    onDifficultySelected: (EloLevelType) -> Unit = {},
) {
    // Held as an Int; remember has no key, so once composed, a different selectedLevel passed
    // later by the caller does not reset it.
    var level by remember { mutableStateOf(selectedLevel.eloFactor) }

    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.difficulty),
                style = MaterialTheme.typography.subtitle1
            )
            // Shows the level scaled by 100, so level 13 reads "Elo 1300".
            Text(
                text = "Elo ${level * 100}",
                style = MaterialTheme.typography.body1,
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                text = "1",
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6
            )

            // The weight gives the slider all the width left between the two bound labels.
            Box(modifier = Modifier.weight(1f)) {
                // Rounding in onValueChange keeps level an integer, and feeding it back as value
                // snaps the thumb; a drag to 12.6 stores 13. onValueChangeFinished fires on
                // release, so the callback gets only the final rounded level, not each step.
                Slider(
                    value = level.toFloat(),
                    onValueChange = { level = it.roundToInt() },
                    valueRange = 1f..30f,
                    onValueChangeFinished = {
                        onDifficultySelected(EloLevelType.fromValue(level))
                    }
                )
            }

            Text(
                text = "30",
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6
            )
        }
    }

}

@Preview(name = "Difficulty Selector - Light")
@Composable
fun DifficultySelectorPreviewLight() {
    ChessUpTheme(darkTheme = false){
        DifficultyLevelSelector(
            selectedLevel = EloLevelType.Default
        )
    }
}

@Preview(name = "Difficulty Selector - Dark")
@Composable
fun DifficultySelectorPreviewDark() {
    ChessUpTheme(darkTheme = true){
        DifficultyLevelSelector(
            selectedLevel = EloLevelType.Default
        )
    }
}

@Preview(name = "Difficulty Selector - Mixed")
@Composable
fun DifficultySelectorPreview() {
    // Without ChessUpTheme, this preview uses the default MaterialTheme styles.
    Surface {
        DifficultyLevelSelector(
            selectedLevel = EloLevelType.Default
        )
    }
}
