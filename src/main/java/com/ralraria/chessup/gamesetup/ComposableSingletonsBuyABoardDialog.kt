/*
 * Holds two reusable composable bodies, each one white text label from string resources. Their
 * RowScope receiver lets them fill a row slot such as a Material Button's content.
 */
package com.ralraria.chessup.gamesetup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

@Suppress("ClassName")
internal object ComposableSingletonsBuyABoardDialog {
  @JvmField
  internal var lambda1: @Composable RowScope.() -> Unit =
    @Composable {
      Text(
          stringResource(R.string.buy_chessup),
          color = colorResource(R.color.white)
      )
    }

  /**
   * The same shape as lambda1, but showing the cancel string.
   */
  @JvmField
  internal var lambda2: @Composable RowScope.() -> Unit =
    @Composable {
      Text(
          stringResource(R.string.cancel),
          color = colorResource(R.color.white)
      )
    }

}
