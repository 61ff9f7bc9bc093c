package com.ralraria.chessup.gamesetup

import androidx.compose.runtime.MutableState

/**
 * Clears the active opening filter.
 *
 * This passes an empty filter to [ClearOpeningFilter.onOpeningFilterChanged],
 * thereby disabling the filter. It also closes [ClearOpeningFilter.showOpeningPicker].
 */
internal class ClearOpeningFilter(
        private val onOpeningFilterChanged: (String) -> Unit,
        private val showOpeningPicker: MutableState<Boolean>
) : () -> Unit {
    /** Executes the clear action when invoked. */
    override fun invoke() {
        // The filter is cleared before the picker is hidden, so the empty filter is already in
        // place when the picker closes.
        onOpeningFilterChanged.invoke("")
        showOpeningPicker.value = false
    }
}
