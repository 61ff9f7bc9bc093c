/*
 * Holds one composable lambda that shows PromotionPieceSelectorDialog with its default arguments.
 */
package com.ralraria.chessup.presentation.board

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$PromotionPieceSelectorDialogKt` {
    internal val `lambda-1`: @Composable () -> Unit = {
        PromotionPieceSelectorDialog()
    }
}
