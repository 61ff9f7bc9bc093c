/*
 * Holds one shared back-arrow icon lambda for a top app bar.
 */
package com.ralraria.chessup.common.ui.views

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.ralraria.chessup.common.ui.R

@Suppress("RemoveExplicitTypeArguments")
internal object `ComposableSingletons$TopAppBarWithBackButtonKt` {
  /**
   * The label and tint come from resources that are resolved during composition, so they follow
   * the current locale and configuration.
   */
  val lambda_1: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.ArrowBack, contentDescription =
        stringResource(R.string.back), tint = colorResource(R.color.brand_blue_lighter))
  }
}
