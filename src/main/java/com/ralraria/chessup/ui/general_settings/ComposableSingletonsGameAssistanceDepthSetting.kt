/*
 * Supplies two shared RowScope button contents for the assistance depth setting, each drawing one
 * localized label.
 */
package com.ralraria.chessup.ui.general_settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.ralraria.chessup.R

/**
 * The cast to a RowScope receiver type cannot be verified, so it is suppressed; the label is
 * resolved through stringResource at composition time, so it follows the current locale.
 */
@Suppress("UNCHECKED_CAST", "ObjectPropertyName", "ClassName")
object `ComposableSingletons$GameAssistanceDepthSettingKt` {
    // Button content: "default" label
    internal val `lambda-1`: @Composable RowScope.() -> Unit =
        composableLambdaInstance(
            -1757125000,
            false,
            @Composable { _: RowScope -> Text(stringResource(R.string.default_text)) },
        ) as @Composable RowScope.() -> Unit

    // Button content: "save" label
    internal val `lambda-2`: @Composable RowScope.() -> Unit =
        composableLambdaInstance(
            2097699617,
            false,
            @Composable { _: RowScope -> Text(stringResource(R.string.save)) },
        ) as @Composable RowScope.() -> Unit
}
