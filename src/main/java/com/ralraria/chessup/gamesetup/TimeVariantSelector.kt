/*
 * Renders the game-setup time-control picker: a title row above a horizontal selector whose
 * options come from TimeVariant.getTimeValue for the given opponent type. It keeps no selection
 * state of its own. The caller passes in the selected variant and gets changes through
 * onTimeVariantSelected, as the preview functions do with remembered state. During composition it
 * may also call that callback to correct the selection before the options are drawn.
 */
package com.ralraria.chessup.gamesetup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Bolt
import androidx.compose.material.icons.rounded.Mail
import androidx.compose.material.icons.rounded.Timer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.TimeVariant
import com.ralraria.chessup.common.ui.theme.ChessUpTheme
import com.ralraria.chessup.common.ui.views.HorizontalOptionsSelectorWithIconAndText

@Composable
internal fun TimeVariantSelector(
    modifier: Modifier = Modifier,
    selectedTimeVariant: TimeVariant,
    opponentType: OpponentType,
    onTimeVariantSelected: (TimeVariant) -> Unit = {}
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.time_format),
                style = MaterialTheme.typography.subtitle1
            )
        }
        // Reset a selection this opponent doesn't offer; Lichess falls back to 5+5
        if (!TimeVariant.getTimeValue(opponentType).contains(selectedTimeVariant)) {
            onTimeVariantSelected.invoke(TimeVariant.NONE)
        }
        if (selectedTimeVariant == TimeVariant.NONE && opponentType == OpponentType.LiChess) {
            onTimeVariantSelected(TimeVariant.TV5_5)
        }
        // These icons are looked up once per composition and captured by the iconProvider lambda
        // below.
        val timerIcon = Icons.Rounded.Timer
        val boltIcon = Icons.Rounded.Bolt
        // The bullet icon is the only one loaded from the app's drawables rather than the Material
        // icon set.
        val bulletIcon = ImageVector.vectorResource(id = R.drawable.bullet_dark)
        val correspondenceIcon = Icons.Rounded.Mail
        // The items are the same per-opponent list checked above, so only offered variants appear.
        // The when has no else branch, so a new TimeVariant entry will not compile until it is
        // given an icon here.
        HorizontalOptionsSelectorWithIconAndText(
            items = TimeVariant.getTimeValue(opponentType),
            iconProvider = { timeVariant ->
                when (timeVariant) {
                    TimeVariant.NONE -> timerIcon
                    TimeVariant.TV1, TimeVariant.TV1_1, TimeVariant.TV2_1 -> bulletIcon
                    TimeVariant.TV3, TimeVariant.TV3_2, TimeVariant.TV5, TimeVariant.TV5_5 -> boltIcon
                    TimeVariant.TV10_0, TimeVariant.TV10_5, TimeVariant.TV15_10, TimeVariant.TV30, TimeVariant.TV30_20, TimeVariant.TV45 -> timerIcon
                    TimeVariant.TV1Day, TimeVariant.TV3Days, TimeVariant.TV1Week -> correspondenceIcon
                }
            },
            textProvider = { it.prettyTitle },
            selectedItem = selectedTimeVariant,
            onItemSelected = onTimeVariantSelected
        )
    }
}

/**
 * The light and dark previews share one body and differ only in the theme flag.
 */
@Preview
@Composable
private fun TimeVariantSelectorPreviewLight() {
    ChessUpTheme(darkTheme = false) {
        TimeVariantSelectorPreview()
    }
}

@Preview
@Composable
private fun TimeVariantSelectorPreviewDark() {
    ChessUpTheme(darkTheme = true) {
        TimeVariantSelectorPreview()
    }
}

@Composable
fun TimeVariantSelectorPreview() {
    // remember keeps the preview's selection across recompositions. It starts at NONE with a
    // ChessUp opponent, so the LiChess fallback never fires here.
    var selectedTimeVariant by remember { mutableStateOf(TimeVariant.NONE) }
    Surface {
        TimeVariantSelector(
            selectedTimeVariant = selectedTimeVariant,
            opponentType = OpponentType.ChessUp,
            onTimeVariantSelected = { selectedTimeVariant = it }
        )
    }
}
