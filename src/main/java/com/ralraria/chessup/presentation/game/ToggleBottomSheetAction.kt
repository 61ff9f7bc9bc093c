/*
 * Callback that toggles the bottom sheet between expanded and collapsed. expand and collapse are
 * suspending calls, so it launches a coroutine in the given scope to run them.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ToggleBottomSheetAction(
    private val scope: CoroutineScope,
    private val bottomSheetScaffoldState: BottomSheetScaffoldState
) : () -> Unit {

    @OptIn(ExperimentalMaterialApi::class)
    override fun invoke() {
        // invoke returns at once, and the expanded check and the state change happen later inside
        // the launched coroutine.
        scope.launch {
            if (bottomSheetScaffoldState.bottomSheetState.isExpanded) {
                bottomSheetScaffoldState.bottomSheetState.collapse()
            } else {
                bottomSheetScaffoldState.bottomSheetState.expand()
            }
        }
    }
}
