/*
 * Supplies two shared button contents for the analysis depth setting, each a RowScope lambda
 * showing one label looked up from string resources.
 */
package com.ralraria.chessup.ui.general_settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.ralraria.chessup.R

/**
 * The RowScope receiver is ignored, so each Text is laid out in whatever row the hosting button
 * provides; the unchecked cast gives the runtime lambda that receiver type.
 */
@Suppress("UNCHECKED_CAST", "ObjectPropertyName", "ClassName")
object `ComposableSingletons$GameAnalysisDepthSettingKt` {
    // Button content: "default" label
    internal val `lambda-1`: @Composable RowScope.() -> Unit =
        composableLambdaInstance(
            -974696840,
            false,
            @Composable { _: RowScope -> Text(stringResource(R.string.default_text)) },
        ) as @Composable RowScope.() -> Unit

    // Button content: "save" label
    internal val `lambda-2`: @Composable RowScope.() -> Unit =
        composableLambdaInstance(
            -601227359,
            false,
            @Composable { _: RowScope -> Text(stringResource(R.string.save)) },
        ) as @Composable RowScope.() -> Unit
}
