/*
 * Wraps the shared assistance level selector in a shadowed card with the primary background
 * colour, passing the selected level down and each selection back up unchanged, so the caller
 * holds the state and must pass the new level back for the card to change.
 */
package com.ralraria.chessup.playerinfo

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ralraria.chessup.common.game.ui.AssistanceLevelSelector
import com.ralraria.chessup.common.model.AssistanceLevel
import com.ralraria.chessup.common.ui.views.ShadowedCard

@Composable
fun AssistanceItem(
    modifier: Modifier,
    selectedAssistanceLevel: AssistanceLevel,
    onAssistanceLevelSelected: (AssistanceLevel) -> Unit
) {
    // The caller's modifier places and sizes the card itself, while the selector inside gets its
    // own full-width modifier with vertical padding only.
    ShadowedCard(
        modifier = modifier,
        backgroundColor = colorResource(id = R.color.background_primary)
    ) {
        AssistanceLevelSelector(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            selectedAssistanceLevel = selectedAssistanceLevel,
            onAssistanceLevelSelected = onAssistanceLevelSelected
        )
    }
}

@Preview
@Composable
private fun AssistanceItemPreview() {
    // The callback is empty, so selecting a level in the preview changes nothing.
    AssistanceItem(
        modifier = Modifier,
        selectedAssistanceLevel = AssistanceLevel.TWO,
        onAssistanceLevelSelected = { }
    )
}

@Preview
@Composable
private fun AssistanceItemDarkPreview() {
    // Same card with level FIVE selected, to compare against the TWO preview above.
    AssistanceItem(
        modifier = Modifier,
        selectedAssistanceLevel = AssistanceLevel.FIVE,
        onAssistanceLevelSelected = { }
    )
}
