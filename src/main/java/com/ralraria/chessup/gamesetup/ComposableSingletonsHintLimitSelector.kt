/*
 * Holds two composable lambdas that take no parameters; each renders HintLimitSelectorPreview
 * unchanged, in its own field.
 */
package com.ralraria.chessup.gamesetup

import androidx.compose.runtime.Composable

@Suppress("ClassName")
internal object ComposableSingletonsHintLimitSelector {
  @JvmField
  internal var lambda1: @Composable () -> Unit =
    @Composable {
      HintLimitSelectorPreview()
    }

  @JvmField
  internal var lambda2: @Composable () -> Unit =
    @Composable {
      HintLimitSelectorPreview()
    }

}
