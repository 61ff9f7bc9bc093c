package com.ralraria.chessup.presentation.analysis

/**
 * Callback with no effect, for places that require a () -> Unit.
 */
@Suppress("NewApi")
class ExplanationDialogAction2 : () -> Unit {
    override fun invoke() {
        // Empty lambda - does nothing
    }
}
