/*
 * Keeps a single shared composable lambda that draws NoEloSetting, built once with its own key.
 */
package com.ralraria.chessup.ui.general_settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("UNCHECKED_CAST", "ObjectPropertyName", "ClassName")
object `ComposableSingletons$NoEloSettingKt` {
    internal val `lambda-1`: @Composable () -> Unit = composableLambdaInstance(-1820058076, false, @Composable { NoEloSetting() }) as @Composable () -> Unit
}
