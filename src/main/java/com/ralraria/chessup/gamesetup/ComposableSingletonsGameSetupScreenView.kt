/*
 * Supplies one composable row body: a white start-game label from string resources, padded 8 dp on
 * every side and styled with the theme's button typography.
 */
package com.ralraria.chessup.gamesetup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Suppress("ClassName")
internal object ComposableSingletonsGameSetupScreenView {
  @JvmField
  internal var lambda1: @Composable RowScope.() -> Unit =
    @Composable {
      // Typography is read from MaterialTheme during composition, so the label follows whichever
      // theme wraps the caller rather than a fixed style.
      Text(
          stringResource(R.string.start_game),
          modifier = Modifier.padding(8.dp),
          color = colorResource(R.color.white),
          style = MaterialTheme.typography.button
      )
    }

}
