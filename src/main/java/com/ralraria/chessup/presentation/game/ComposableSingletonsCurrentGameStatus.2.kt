/*
 * Holds one shared composable lambda that renders CurrentGameStatusPreview when invoked.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.runtime.Composable

internal object ComposableSingletonsCurrentGameStatusKt {
    internal val `lambda-1`: @Composable (() -> Unit) = { CurrentGameStatusPreview() }
}
