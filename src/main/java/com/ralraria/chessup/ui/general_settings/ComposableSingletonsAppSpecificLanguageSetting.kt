/*
 * Keeps ready-made composable lambdas for the app-specific language setting, each created once
 * with its own integer key and then shared. Two identical pairs exist: one lambda draws the
 * setting bare, and its partner wraps that same lambda in a Material Surface.
 */
package com.ralraria.chessup.ui.general_settings

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * The cast from the runtime's lambda object to a plain function type cannot be checked, and the
 * backtick names break naming inspections, hence these suppressions.
 */
@Suppress("UNCHECKED_CAST", "ObjectPropertyName", "ClassName")
object `ComposableSingletons$AppSpecificLanguageSettingKt` {
    internal val `lambda-1`: @Composable () -> Unit = composableLambdaInstance(
        187688295,
        false,
        @Composable { AppSpecificLanguageSetting() }
    ) as @Composable () -> Unit

    internal val `lambda-2`: @Composable () -> Unit = composableLambdaInstance(
        939358507,
        false,
        @Composable { Surface(content = `lambda-1`) }
    ) as @Composable () -> Unit

    internal val `lambda-3`: @Composable () -> Unit = composableLambdaInstance(
        904564221,
        false,
        @Composable { AppSpecificLanguageSetting() }
    ) as @Composable () -> Unit

    internal val `lambda-4`: @Composable () -> Unit = composableLambdaInstance(
        1451270081,
        false,
        @Composable { Surface(content = `lambda-3`) }
    ) as @Composable () -> Unit
}
