/*
 * Renders the analysis screen body as a composable function object that takes the scaffold's
 * padding values. A Surface holds a horizontally padded, centered Column, which holds a full-size
 * ConstraintLayout where AnalysisConstraintContent receives every constructor argument unchanged.
 * The MutableState fields are shared with whoever built this object, so writes made through them
 * are visible to the caller.
 */
package com.ralraria.chessup.presentation.game

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.zenlavia.chessup.ble.BleConnectionState
import com.ralraria.chessup.database.model.GameModel
import com.ralraria.chessup.presentation.board.BoardViewModel

/**
 * Implementing the composable function type lets an instance be passed wherever a content lambda
 * taking PaddingValues is expected, with its inputs held as fields rather than captured variables.
 */
internal class AnalysisUISurfaceContent(
    private val boardViewModel: BoardViewModel,
    private val onExit: () -> Unit,
    private val connectionState: BleConnectionState,
    private val context: Context,
    private val moveIndexState: MutableState<Int>,
    private val onShowStatistics: () -> Unit,
    private val modelState: MutableState<GameModel?>,
    private val explanationValueState: MutableState<Int>,
    private val showExplanationDialogState: MutableState<Boolean>
)  : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(
        paddingValues: PaddingValues
    ) {
        Surface() {
            Column(
                modifier = Modifier.padding(horizontal = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxSize()
                ) {
                    // Arguments are passed positionally in constructor order, so a change to
                    // either parameter list must keep the two aligned.
                    AnalysisConstraintContent(
                        boardViewModel,
                        onExit,
                        connectionState,
                        context,
                        moveIndexState,
                        onShowStatistics,
                        modelState,
                        explanationValueState,
                        showExplanationDialogState
                    )
                }
            }
        }
    }
}
