/*
 * Holds one shared composable that renders CurrentGameStatus in a fixed state: analysis retrieval
 * is in progress, the event text is set, and there is no handler for new events.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp

@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsCurrentGameStatusKt {
    /**
     * Padding of 8 dp goes on both sides before pointerInput, so gestures are detected only inside
     * the padded content area.
     */
    @JvmField
    val lambda1: @Composable () -> Unit = {
        CurrentGameStatus(
            modifier =
                Modifier
                    .padding(
                        start = 8.dp,
                        end = 8.dp,
                    ).pointerInput(Unit) {
                        // Keying pointerInput on Unit keeps this gesture detector running across
                        // recompositions instead of restarting it. The long-press handler is
                        // empty.
                        detectTapGestures(
                            onLongPress = {},
                        )
                    },
            isRetrievingAnalysis = true,
            event = "Queen's Gambit",
            onNewEvent = null,
        )
    }
}
