/*
 * Holds composable lambdas for the ALS dropdown menu, each built once and reused rather than
 * recreated on every composition. They form two identical pairs, where the second lambda of each
 * pair shows the first inside a Material Surface.
 */
package com.ralraria.chessup.ui.general_settings

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("UNCHECKED_CAST", "ObjectPropertyName", "ClassName")
object `ComposableSingletons$ALSSettingsDropdownMenuKt` {
    internal val `lambda-1`: @Composable () -> Unit = composableLambdaInstance(-2139782602, false, @Composable {
        ALSSettingsDropdownMenu()
    }) as @Composable () -> Unit

    internal val `lambda-2`: @Composable () -> Unit = composableLambdaInstance(-1093170182, false, @Composable {
        // `lambda-1` is read only when this lambda runs, so the Surface always draws the same
        // shared menu lambda.
        Surface(content = `lambda-1`)
    }) as @Composable () -> Unit

    internal val `lambda-3`: @Composable () -> Unit = composableLambdaInstance(-109735456, false, @Composable {
        ALSSettingsDropdownMenu()
    }) as @Composable () -> Unit

    internal val `lambda-4`: @Composable () -> Unit = composableLambdaInstance(-1066067548, false, @Composable {
        Surface(content = `lambda-3`)
    }) as @Composable () -> Unit
}
