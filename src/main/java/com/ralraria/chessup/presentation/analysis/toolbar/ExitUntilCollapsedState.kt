/*
 * Keeps a non-negative scroll amount in Compose state and derives the toolbar height and a 0-to-1
 * progress from it on each read. The Saver stores the range bounds and the scroll so the state
 * survives recreation.
 */
package com.ralraria.chessup.presentation.analysis.toolbar

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.setValue

/**
 * A toolbar that shrinks from the top of [heightRange] to its bottom as the content scrolls, and stays
 * in place (no offset) once collapsed.
 */
class ExitUntilCollapsedState(
    private val heightRange: IntRange,
    scrollValue: Int = 0
) : ToolbarState {

    private var _scrollValue by mutableStateOf(scrollValue.coerceAtLeast(0))

    /**
     * Height shrinks one unit per unit scrolled and is clamped to the range: with 56..200, scroll
     * 100 gives 100 and scroll 300 gives 56.
     */
    override val height: Float
        get() = (heightRange.last - _scrollValue).coerceIn(heightRange.first, heightRange.last).toFloat()

    override val offset: Float = 0f

    /**
     * With 56..200 and height 100 this is 1 - 100/144 ≈ 0.31; 1 means fully expanded and 0 means
     * collapsed.
     */
    override val progress: Float
        get() = 1 - (heightRange.last - height) / (heightRange.last - heightRange.first)

    override var scrollValue: Int
        get() = _scrollValue
        set(value) {
            _scrollValue = value.coerceAtLeast(0)
        }

    companion object {
        val Saver: Saver<ExitUntilCollapsedState, *> = listSaver(
            save = { listOf(it.heightRange.first, it.heightRange.last, it.scrollValue) },
            restore = { ExitUntilCollapsedState(it[0]..it[1], it[2]) }
        )
    }
}
