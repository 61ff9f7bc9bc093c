/*
 * Holds shared composable lambdas: one renders a single option as an icon and label, and two
 * wrappers each render the selector preview.
 */
package com.ralraria.chessup.common.ui.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ThumbUp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("RemoveExplicitTypeArguments")
internal object `ComposableSingletons$HorizontalOptionsSelectorKt` {
  /**
   * The first and third parameters are ignored, so every option looks the same regardless of those
   * values; only the string changes the output.
   */
  val lambda_1: @Composable (Int, String, Boolean) -> Unit = { _:
      Int, item: String, _: Boolean ->
    Row(verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp), modifier = Modifier.padding(8.dp)) {
      // The option's label doubles as the icon's accessibility description.
      Icon(imageVector = Icons.Rounded.ThumbUp,
          contentDescription = item)
      Text(text = item)
    }
  }

  @Suppress("unused")
  val lambda_2: @Composable () -> Unit = @Composable {
    HorizontalOptionsSelectorPreview()
  }

  @Suppress("unused")
  val lambda_3: @Composable () -> Unit = @Composable {
    HorizontalOptionsSelectorPreview()
  }
}
