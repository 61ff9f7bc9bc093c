/*
 * Adapts a Boolean callback into a direct write of hintLimitDefaultVisibility on the shared
 * GameSetupUiState.
 */
package com.ralraria.chessup.gamesetup

import com.ralraria.chessup.gamesetup.model.GameSetupUiState

internal class HintLimitVisibilityCallback(private val uiState: GameSetupUiState) : (Boolean) -> Unit {
  override fun invoke(visibility: Boolean) {
    uiState.hintLimitDefaultVisibility = visibility
  }
}
