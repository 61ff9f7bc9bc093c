/*
 * Holds one reusable composable label: the localized OK string in white, padded 12dp horizontally
 * and 4dp vertically.
 */
package com.ralraria.chessup.common.game.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

object ComposableSingletonsNetworkErrorDialogKt {
  /**
   * The RowScope receiver means this lambda can only be invoked inside a Row-scoped content slot.
   */
  internal val lambda_1: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.ok), modifier = Modifier.padding(horizontal = 12.dp,
        vertical = 4.dp), color = colorResource(id = R.color.white))
  }
}
