/*
 * Builds the body of the game-setup settings drop-down, picking which rows to show from the
 * selected opponent type in GameSetupUiState. It only reads the UI state. Changes go out through
 * the live-analysis callback or by setting the caller-owned opening-picker flag, so the caller
 * decides what happens next.
 */
package com.ralraria.chessup.gamesetup

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.gamesetup.model.GameSetupUiState
import com.ralraria.chessup.gamesetup.R

/**
 * Takes the picker flag as MutableState. This code only ever sets it to true and never resets it.
 */
@Composable
fun AnimatedVisibilityScope.DropDownSettingsContent(
    uiState: GameSetupUiState,
    onToggleLiveAnalysis: (Boolean) -> Unit,
    showOpeningPicker: MutableState<Boolean>
) {
    Column(
        modifier = Modifier.padding(vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The live-analysis switch shows for AI, ChessUp and OTB opponents. Any other type gets no
        // switch.
        if (uiState.selectedOpponentType == OpponentType.AI || uiState.selectedOpponentType == OpponentType.ChessUp || uiState.selectedOpponentType == OpponentType.OTB)
            LiveAnalysisSelector(
                enabled = uiState.liveAnalysis,
                onEnabledChanged = {
                    onToggleLiveAnalysis(it)
                }
            )
        // The divider and opening selector show only for AI and OTB. So a ChessUp opponent gets
        // the switch alone, with no divider below it.
        if (uiState.selectedOpponentType == OpponentType.AI || uiState.selectedOpponentType ==OpponentType.OTB) {
            Divider(
                modifier = Modifier.padding(start = 2.dp, end = 2.dp, bottom = 4.dp),
                color = colorResource(id = R.color.divider_grey),
                thickness = 1.dp,
                startIndent = 8.dp
            )
            // Shows the stored opening name and its PGN. A tap asks for the picker instead of
            // changing the opening here.
            ChessOpeningSelector(
                title = uiState.ecoPlaybackOpening,
                pgn = uiState.ecoPlaybackOpeningPgn,
                onClick = {
                    showOpeningPicker.value = true
                })
        }
    }
}
