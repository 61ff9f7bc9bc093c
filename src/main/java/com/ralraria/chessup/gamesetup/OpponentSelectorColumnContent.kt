/*
 * Lays out the opponent choice as a padded, evenly spaced column that holds only
 * OpponentTypeSelector, fed from GameSetupUiState.
 */
package com.ralraria.chessup.gamesetup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ralraria.chessup.gamesetup.model.GameSetupUiState

@Composable
internal fun OpponentSelectorColumnContent(
  uiState: GameSetupUiState,
  onRemoteOpponentSelected: (Int) -> Unit,
) {
  Column(
    modifier = Modifier.padding(16.dp),
    verticalArrangement = Arrangement.spacedBy(16.dp),
    horizontalAlignment = Alignment.Start
  ) {
    // The selected opponent type, the remote index and the remote opponent list all come from
    // uiState. Only a remote-opponent pick is reported upward, as an Int.
    OpponentTypeSelector(
      selectedOpponentType = uiState.selectedOpponentType,
      selectedRemoteOpponentIndex = uiState.selectedRemoteOpponentIndex,
      remoteOpponents = uiState.remoteOpponents,
      onRemoteOpponentSelected = onRemoteOpponentSelected
    )
  }
}
