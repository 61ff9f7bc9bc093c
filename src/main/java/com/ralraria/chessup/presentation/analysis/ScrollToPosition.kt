/*
 * Suspending helper that animates a ScrollState to a pixel offset fixed at construction.
 */
package com.ralraria.chessup.presentation.analysis

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScrollToPosition(
    private val scrollState: ScrollState,
    private val scrollPosition: Int
) {
    suspend fun scrollTo() {
        withContext(Dispatchers.IO) {
            // Suspends the caller until the animation finishes or is cancelled.
            scrollState.animateScrollTo(scrollPosition)
        }
    }
}
