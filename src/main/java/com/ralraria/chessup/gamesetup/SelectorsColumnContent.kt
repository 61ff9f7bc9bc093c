/*
 * Builds the game-setup option column from GameSetupUiState and picks selectors by opponent type.
 * For OpponentType.LiChess it shows side, time variant and a rated-game toggle. For any other type
 * it shows assistance level, hint limit, side and time variant. Every selection goes up through
 * its matching callback, except the hint-limit visibility toggle, which writes into uiState itself
 * through HintLimitVisibilityCallback.
 */
package com.ralraria.chessup.gamesetup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ralraria.chessup.common.game.ui.AssistanceLevelSelector
import com.ralraria.chessup.common.model.AssistanceLevel
import com.ralraria.chessup.common.model.HintLimit
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.TimeVariant
import com.ralraria.chessup.gamesetup.model.GameSetupUiState
import com.ralraria.chessup.gamesetup.model.Side

@Composable
internal fun SelectorsColumnContent(
  uiState: GameSetupUiState,
  onAssistanceLevelSelected: (AssistanceLevel) -> Unit,
  onHintLimitSelected: (HintLimit) -> Unit,
  onSideSelected: (Side) -> Unit,
  onTimeVariantSelected: (TimeVariant) -> Unit,
  onToggleRatedGame: (Boolean) -> Unit,
  ) {
  Column(
    modifier = Modifier.padding(vertical = 16.dp),
    verticalArrangement = Arrangement.spacedBy(16.dp),
    horizontalAlignment = Alignment.Start
  ) {
    // Assistance level and hint limit are hidden for LiChess games. This block and the next test
    // the same condition.
    if (uiState.selectedOpponentType != OpponentType.LiChess) {
      AssistanceLevelSelector(
        selectedAssistanceLevel = uiState.assistanceLevel,
        labelId = R.string.your_assistance,
        onAssistanceLevelSelected = onAssistanceLevelSelected,
      )
    }
    if (uiState.selectedOpponentType != OpponentType.LiChess) {
      // The toggle mutates uiState directly instead of going through a caller callback, so the
      // visibility flag is both read and written here.
      HintLimitSelector(
        Modifier.padding(horizontal = 16.dp),
        selectedHintLimit = uiState.hintLimit,
        hintLimitVariantVisible = uiState.hintLimitDefaultVisibility,
        onHintLimitSelected = onHintLimitSelected,
        onHintLimitToggled = HintLimitVisibilityCallback(uiState)
      )
    }
    SideSelector(
      Modifier.padding(horizontal = 16.dp),
      selectedSide = uiState.selectedSide,
      onSideSelected = onSideSelected
    )
    TimeVariantSelector(
      Modifier.padding(horizontal = 16.dp),
      selectedTimeVariant = uiState.selectedTimeVariant,
      opponentType = uiState.selectedOpponentType,
      onTimeVariantSelected = onTimeVariantSelected
    )
    // Only LiChess games get the rated toggle, the reverse of the two checks above.
    if (uiState.selectedOpponentType == OpponentType.LiChess) {
      RatedGameSelector(uiState.ratedGame, onToggleRatedGame)
    }
  }
}
