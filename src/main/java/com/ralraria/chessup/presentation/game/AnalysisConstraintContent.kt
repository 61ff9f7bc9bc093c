/*
 * Lays out the analysis screen inside a ConstraintLayout: the board, evaluation bar and move graph
 * at the top, the move list below, and the game controls pinned to the bottom. Every child reads
 * from the same BoardViewModel. The move index, game model and explanation values live in
 * MutableState holders owned by the caller. The move list writes a tapped explanation back into
 * those holders rather than showing anything itself.
 */
package com.ralraria.chessup.presentation.game

import com.ralraria.chessup.model.HintUIColor
import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.zenlavia.chessup.ble.BleConnectionState
import com.ralraria.chessup.database.model.GameModel
import com.ralraria.chessup.presentation.analysis.MoveGraph
import com.ralraria.chessup.presentation.analysis.MoveList
import com.ralraria.chessup.presentation.board.Board
import com.ralraria.chessup.presentation.board.BoardViewModel

/**
 * The annotation silences the warnings raised by the two casts to Array<HintUIColor> passed to
 * Board.
 */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun ConstraintLayoutScope.AnalysisConstraintContent(
    boardViewModel: BoardViewModel,
    onExit: () -> Unit,
    connectionState: BleConnectionState,
    context: Context,
    moveIndexState: MutableState<Int>,
    onShowStatistics: () -> Unit,
    modelState: MutableState<GameModel?>,
    explanationValue: MutableState<Int>,
    showExplanationDialog: MutableState<Boolean>,
) {
    // The refs form a vertical stack: board runs from the parent top to row, row runs from board
    // to col, and col sits at the parent bottom.
    val (board, row, col) = createRefs()

    // Game controls
    Row(
        modifier = Modifier.constrainAs(col) {
            // Only the bottom edge is linked, so the controls hug the parent's bottom and the rows
            // above are sized against them.
            bottom.linkTo(parent.bottom)
        },
        verticalAlignment = Alignment.CenterVertically
    ) {
        GameControls(
            boardViewModel = boardViewModel,
            onExit = onExit
        )
    }

    // Analysis: Board, AnalysisBar, Graph all in one column
    Row(
        modifier = Modifier.constrainAs(board) {
            top.linkTo(parent.top)
            // Linking to row.top instead of the parent bottom keeps the board block above the move
            // history.
            bottom.linkTo(row.top)
        },
        verticalAlignment = Alignment.Top
    ) {
        Column(
            horizontalAlignment = Alignment.Start,
        ) {
            // The board's hint, best-move and quality inputs all come from analysisValue, and
            // square taps go through a SquareClickHandler wrapping the same view model.
            Board(
                uiState = boardViewModel.uiState,
                boardArray = boardViewModel.boardArray,
                colorArray = boardViewModel.colorArray as Array<HintUIColor>,
                effectFlow = boardViewModel.effect,
                animationDuration = boardViewModel.animationDuration,
                bestMoveSquares = boardViewModel.analysisValue.bestMoveArray,
                moveSquare = boardViewModel.analysisValue.moveSquare,
                analysisMode = boardViewModel.analysisMode,
                analysisQuality = boardViewModel.analysisValue.moveQuality,
                movePredictionMode = boardViewModel.uiState.movePredictionEnabled,
                legalMoves = boardViewModel.legalMoveArray as Array<HintUIColor>,
                connectionState = connectionState,
                onSquareClicked = SquareClickHandler(boardViewModel)
            )
            // Uses the same analysisValue as the board, so the bar's number and fill match the
            // position shown on the board.
            AnalysisBar(
                modifier = Modifier,
                displayValue = boardViewModel.analysisValue.displayValue,
                percentage = boardViewModel.analysisValue.percentage
            )
            Row(
                modifier = Modifier.fillMaxWidth().height(50.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The graph gets the move index minus one, while MoveList below gets the raw
                // value. For example, a state of 3 passes 2 here, and a state of 0 passes -1.
                MoveGraph(
                    boardViewModel = boardViewModel,
                    moveIndex = moveIndexState.value - 1,
                    context = context
                )
            }
        }
    }

    // Move history below analysis
    Row(
        modifier = Modifier.constrainAs(row) {
            // Pinned between the board's bottom and the controls' top, so the move list takes the
            // space left between them.
            top.linkTo(board.bottom)
            bottom.linkTo(col.top)
        },
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier.padding(top = 5.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The tap lambda is remembered without keys, so it is built once and keeps writing to
            // the holders captured on the first composition.
            MoveList(
                boardViewModel = boardViewModel,
                moveIndex = moveIndexState.value,
                model = modelState.value,
                onShowStatistics = onShowStatistics,
                onTapExplanation = remember {
                    { explanation: Int ->
                        explanationValue.value = explanation
                        showExplanationDialog.value = true
                    }
                }
            )
        }
    }
}
