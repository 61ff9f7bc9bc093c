/*
 * Provides one composable row body showing a single cancel label.
 */
package com.ralraria.chessup.gamesetup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource

@Suppress("ClassName")
internal object ComposableSingletonsWaitingForOpponentDialog {
  @JvmField
  internal var lambda1: @Composable RowScope.() -> Unit =
    @Composable {
      // The label is a literal string, so it does not follow the device locale; its white color
      // comes from the R class of com.ralraria.chessup.ble.ui.
      Text(
          "Cancel",
          color = colorResource(com.ralraria.chessup.ble.ui.R.color.white)
      )
    }

}
