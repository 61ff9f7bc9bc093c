/*
 * Keeps three composable lambdas that take no parameters: one draws DifficultyLevelSelector at
 * EloLevelType.Default, and two draw DifficultySelectorPreview.
 */
package com.ralraria.chessup.gamesetup

import androidx.compose.runtime.Composable
import com.ralraria.chessup.common.model.EloLevelType

@Suppress("ClassName")
internal object ComposableSingletonsDifficultyLevelSelector {
  @JvmField
  internal var lambda1: @Composable () -> Unit =
    @Composable {
      DifficultyLevelSelector(
          selectedLevel = EloLevelType.Default
      )
    }

  @JvmField
  internal var lambda2: @Composable () -> Unit =
    @Composable {
      DifficultySelectorPreview()
    }

  /**
   * Its body is the same as lambda2's, but it is held in a separate field.
   */
  @JvmField
  internal var lambda3: @Composable () -> Unit =
    @Composable {
      DifficultySelectorPreview()
    }

}
