/*
 * Shows the extra setup controls that belong to the selected opponent type. Choices are not stored
 * here; they go out through the two callbacks. AI opponents get a difficulty picker, OTB opponents
 * get an assistance-level picker, and all other types get nothing.
 */
package com.ralraria.chessup.gamesetup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ralraria.chessup.common.game.ui.AssistanceLevelSelector
import com.ralraria.chessup.common.model.AssistanceLevel
import com.ralraria.chessup.common.model.EloLevelType
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.gamesetup.model.GameSetupUiState
import com.ralraria.chessup.gamesetup.R

@Composable
fun OpponentSpecificSettings(
    uiState: GameSetupUiState,
    onDifficultyLevelSelected: (difficultyLevel: EloLevelType) -> Unit,
    onOpponentAssistanceLevelSelected: (opponentAssistanceLevel: AssistanceLevel) -> Unit
) {
    // The 16dp padding applies even when no branch adds a child, so an empty case still takes up
    // space.
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        when (uiState.selectedOpponentType) {
            OpponentType.AI -> {
                // The difficulty callback is passed straight through, so each chosen EloLevelType
                // reaches the caller as is.
                DifficultyLevelSelector(
                    selectedLevel = uiState.difficultyLevel,
                    onDifficultySelected = onDifficultyLevelSelected
                )

            }
            OpponentType.OTB -> {
                // Reuses the shared assistance selector with the opponent-assistance label. The
                // lambda forwards the picked level unchanged.
                AssistanceLevelSelector(
                    selectedAssistanceLevel = uiState.opponentAssistanceLevel,
                    labelId = R.string.opponent_assistance,
                    onAssistanceLevelSelected = {
                        onOpponentAssistanceLevelSelected(it)
                    },
                )

            }
            OpponentType.ChessUp -> {
                // No extra settings for ChessUp opponents
            }
            else -> {
            }

        }
    }
}
