/*
 * Picks the game screen's body from boardViewModel.analysisMode: AnalysisUI when it is true, and
 * GameUI otherwise. Both receive the navigation controller, the board view model, the current
 * connection state value and the exit callback. Each also gets a callback that flips the bottom
 * sheet between expanded and collapsed. Only GameUI receives gameViewModel. The sheet toggle runs
 * inside the supplied scope because expand and collapse are suspend functions.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavController

import com.zenlavia.chessup.ble.BleConnectionState
import com.ralraria.chessup.presentation.board.BoardViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MainGameUIContent(
    private val boardViewModel: BoardViewModel,
    private val connectionState: State<BleConnectionState>,
    private val navController: NavController,
    private val onExit: () -> Unit,
    private val gameViewModel: GameViewModel,
    private val scope: CoroutineScope,
    private val bottomSheetScaffoldState: BottomSheetScaffoldState,
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        if (boardViewModel.analysisMode) {
            AnalysisUI(
                navController,
                boardViewModel,
                connectionState.value,
                {
                    // collapse and expand suspend while the sheet animates, so they run in a
                    // launched coroutine instead of directly in the callback.
                    scope.launch {
                        if (bottomSheetScaffoldState.bottomSheetState.isExpanded) {
                            bottomSheetScaffoldState.bottomSheetState.collapse()
                        } else bottomSheetScaffoldState.bottomSheetState.expand()
                    }
                },
                onExit
            )
        } else {
            // The argument order differs from AnalysisUI: here gameViewModel and the sheet toggle
            // come before the connection state.
            GameUI(
                navController,
                boardViewModel,
                gameViewModel,
                {
                    // Toggle the bottom sheet between expanded and collapsed
                    scope.launch {
                        if (bottomSheetScaffoldState.bottomSheetState.isExpanded) {
                            bottomSheetScaffoldState.bottomSheetState.collapse()
                        } else bottomSheetScaffoldState.bottomSheetState.expand()
                    }
                },
                connectionState.value,
                onExit
            )
        }
    }
}
