/*
 * Holds composable lambdas as single shared instances: an empty scoped block, two identical
 * settings tiles, and two wrappers that each draw one tile inside a Surface. The wrappers call the
 * tile lambdas directly, so edits to a tile's text or padding show up in its wrapper.
 */
package com.ralraria.chessup.common.ui.views

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("RemoveExplicitTypeArguments")
internal object `ComposableSingletons$DropdownSettingsTileKt` {
  /**
   * Renders nothing; it only fills a slot that needs content with an AnimatedVisibilityScope
   * receiver.
   */
  val lambda_1: @Composable AnimatedVisibilityScope.() -> Unit = { }

  /**
   * Fixed sample text and padding. Every caller sees the same tile.
   */
  val lambda_2: @Composable () -> Unit = {
    DropDownSettingsTile(modifier = Modifier.padding(horizontal = 24.dp, vertical = 12.dp),
        title = "ChessUp Board",
        subtitle = "ALS Settings",
        description = "Ambient Light Sensor")
  }

  @Suppress("unused")
  val lambda_3: @Composable () -> Unit = @Composable {
    // Surface supplies the background and content colour that the tile is drawn on.
    Surface { lambda_2() }
  }

  /**
   * Same tile as lambda_2 but a separate instance, so editing one leaves lambda_5's output
   * unchanged.
   */
  val lambda_4: @Composable () -> Unit = {
    DropDownSettingsTile(modifier = Modifier.padding(horizontal = 24.dp, vertical = 12.dp),
        title = "ChessUp Board",
        subtitle = "ALS Settings",
        description = "Ambient Light Sensor")
  }

  @Suppress("unused")
  val lambda_5: @Composable () -> Unit = @Composable {
    Surface { lambda_4() }
  }}
