/*
 * Holds a shared save-label button content and two identical pairs of LichessSettingsDropdownMenu
 * lambdas, where the second lambda of each pair places the first inside a Material Surface.
 */
package com.ralraria.chessup.ui.general_settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.ralraria.chessup.R

/**
 * The unchecked casts turn runtime lambda objects into typed composable functions, and the
 * backtick names would otherwise trip naming inspections.
 */
@Suppress("UNCHECKED_CAST", "ObjectPropertyName", "ClassName")
object `ComposableSingletons$LichessSettingsDropdownMenuKt` {
    // Button content: "save" label
    internal val `lambda-1`: @Composable RowScope.() -> Unit =
        composableLambdaInstance(
            1788248362,
            false,
            @Composable { _: RowScope -> Text(stringResource(R.string.save)) },
        ) as @Composable RowScope.() -> Unit

    /**
     * Draws the menu with no arguments, so any state it shows comes from inside
     * LichessSettingsDropdownMenu itself.
     */
    internal val `lambda-2`: @Composable () -> Unit = composableLambdaInstance(-991293044, false, @Composable { LichessSettingsDropdownMenu() }) as @Composable () -> Unit

    internal val `lambda-3`: @Composable () -> Unit = composableLambdaInstance(835647048, false, @Composable { Surface(content = `lambda-2`) }) as @Composable () -> Unit

    internal val `lambda-4`: @Composable () -> Unit = composableLambdaInstance(-242975818, false, @Composable { LichessSettingsDropdownMenu() }) as @Composable () -> Unit

    /**
     * Reads `lambda-4` when it runs, so this Surface draws the second bare menu lambda, not the
     * first.
     */
    internal val `lambda-5`: @Composable () -> Unit = composableLambdaInstance(-474963342, false, @Composable { Surface(content = `lambda-4`) }) as @Composable () -> Unit
}
