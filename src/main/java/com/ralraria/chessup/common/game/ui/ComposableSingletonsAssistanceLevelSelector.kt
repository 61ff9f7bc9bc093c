/*
 * Holds two composable lambdas, each rendering AssistanceLevelSelectorPreview, stored as fields so
 * the same instances are reused.
 */
package com.ralraria.chessup.common.game.ui

import androidx.compose.runtime.Composable

object ComposableSingletonsAssistanceLevelSelectorKt {
  internal val lambda_1: @Composable () -> Unit = {
    AssistanceLevelSelectorPreview()
  }

  internal val lambda_2: @Composable () -> Unit = {
    AssistanceLevelSelectorPreview()
  }
}
