/*
 * Builds the shared lambdas for the general settings screen. One chain runs Root inside
 * ChessUpTheme, and a second chain is a TopAppBar whose title slot is a separate styled Text
 * lambda.
 */
package com.ralraria.chessup.ui.general_settings

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ralraria.chessup.R
import com.ralraria.chessup.common.ui.theme.ChessUpTheme

@Suppress("UNCHECKED_CAST", "ObjectPropertyName", "ClassName")
object `ComposableSingletons$GeneralSettingsActivityKt` {
    internal val `lambda-1`: @Composable () -> Unit = composableLambdaInstance(-1320059362, false, @Composable { Root() }) as @Composable () -> Unit

    /**
     * Root is reached through `lambda-1`, so the theme's values are in place for everything Root
     * draws.
     */
    internal val `lambda-2`: @Composable () -> Unit = composableLambdaInstance(-991388414, false, @Composable { ChessUpTheme(content = `lambda-1`) }) as @Composable () -> Unit

    // Top bar title
    internal val `lambda-3`: @Composable () -> Unit = composableLambdaInstance(-382982357, false, @Composable {
        // The style starts from the theme's h1 typography with only its font family swapped for
        // the bundled regular font; the explicit 28.sp size and bold weight take precedence over
        // the style's own size and weight.
        Text(
            stringResource(R.string.general_settings),
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h1.copy(
                fontFamily = FontFamily(Font(R.font.sf_pro_display_regular))
            )
        )
    }) as @Composable () -> Unit

    /**
     * The title lambda is read when the bar composes, so changes to the Text styling above carry
     * into the bar.
     */
    internal val `lambda-4`: @Composable () -> Unit = composableLambdaInstance(-976467089, false, @Composable { TopAppBar(title = `lambda-3`) }) as @Composable () -> Unit
}
