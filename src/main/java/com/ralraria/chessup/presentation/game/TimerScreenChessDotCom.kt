/*
 * Renders a two-card clock panel for a chess game. It reads the timers, board rotation, side to
 * move and captured pieces from the view model's state, then fills a top card and a bottom card
 * that split the height equally. Rotation swaps which timer and which capture lists feed each
 * card, while the device player always sits on the bottom card and the opponent on the top.
 * captureScore turns the capture lists into one non-negative material lead, weighing each piece
 * through pieceCaptureValue.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ralraria.chessup.game.R
import com.ralraria.chessup.presentation.board.ChessDotComViewModel
import com.github.bhlangonijr.chesslib.Piece
import com.github.bhlangonijr.chesslib.PieceType
import com.github.bhlangonijr.chesslib.Side

@Composable
fun TimerScreenChessDotCom(
    viewModel: ChessDotComViewModel,
    screenHeight: Dp,
) {
    // Without rotation the top card shows white's clock and the bottom card shows black's;
    // rotation swaps them. A missing flow or value leaves null, which is shown as 0 further down.
    val topTimer =
        if (viewModel.uiState.rotateBoard) {
            viewModel.blackTimerFlow?.collectAsState()?.value
        } else {
            viewModel.whiteTimerFlow?.collectAsState()?.value
        }
    val bottomTimer =
        if (viewModel.uiState.rotateBoard) {
            viewModel.whiteTimerFlow?.collectAsState()?.value
        } else {
            viewModel.blackTimerFlow?.collectAsState()?.value
        }
    // Each score is this side's captured material minus the other side's, so at most one card
    // shows a positive lead.
    val (topCaptureScore, bottomCaptureScore) =
        if (viewModel.uiState.rotateBoard) {
            captureScore(viewModel.uiState.blackCaptures, viewModel.uiState.whiteCaptures) to
                captureScore(viewModel.uiState.whiteCaptures, viewModel.uiState.blackCaptures)
        } else {
            captureScore(viewModel.uiState.whiteCaptures, viewModel.uiState.blackCaptures) to
                captureScore(viewModel.uiState.blackCaptures, viewModel.uiState.whiteCaptures)
        }

    val primaryColor = R.color.gray_400

    // The card of the side to move takes that side's colours, the other card stays grey.
    val topPlayerBg: Int
    val bottomPlayerBg: Int
    var topSecondaryColor = R.color.gray_400
    var bottomSecondaryColor = R.color.gray_400
    // Sides are compared by ordinal. When the device side is to move, only the bottom card is
    // coloured. Otherwise the top card takes the colour opposite the device side: a white device
    // gives the top card a black background with white text.
    if (viewModel.uiState.currentSide.ordinal == viewModel.uiState.deviceSide.ordinal) {
        topPlayerBg = R.color.gray_clock_bg
        bottomPlayerBg = if (viewModel.uiState.deviceSide == Side.WHITE) R.color.white else R.color.black
        bottomSecondaryColor = if (viewModel.uiState.deviceSide == Side.WHITE) R.color.black else R.color.white
    } else {
        bottomPlayerBg = R.color.gray_clock_bg
        topPlayerBg = if (viewModel.uiState.deviceSide == Side.WHITE) R.color.black else R.color.white
        topSecondaryColor = if (viewModel.uiState.deviceSide == Side.WHITE) R.color.white else R.color.black
    }
    // The height is the given screen height less 75 dp, and each of the two weighted rows gets
    // half of it.
    Column(
        modifier = Modifier
            .requiredHeight(height = screenHeight - 75.dp)
            .background(colorResource(id = R.color.chess_dot_com_background)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier =
            Modifier.weight(weight = 1.0f, fill = true),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            BottomSheetTimeCard(
                viewModel.uiState.opponentPlayer,
                topTimer ?: 0,
                topPlayerBg,
                primaryColor,
                topSecondaryColor,
                topCaptureScore,
            )
        }
        Row(
            modifier =
            Modifier.weight(weight = 1.0f, fill = true),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            BottomSheetTimeCard(
                viewModel.uiState.devicePlayer,
                bottomTimer ?: 0,
                bottomPlayerBg,
                primaryColor,
                bottomSecondaryColor,
                bottomCaptureScore,
            )
        }
    }
}

/**
 * Example: capturing a queen and a pawn (10) against a lost rook (5) gives 5; with the lists
 * swapped, -5 is clamped to 0.
 */
private fun captureScore(
    capturedPieces: List<Piece>,
    opponentCapturedPieces: List<Piece>,
): Int = (capturedPieces.sumOf { pieceCaptureValue(it.pieceType) } -
        opponentCapturedPieces.sumOf { pieceCaptureValue(it.pieceType) }).coerceAtLeast(0)

/**
 * Kings and any other type count 0, so they never change a score.
 */
private fun pieceCaptureValue(piece: PieceType): Int =
    when (piece) {
        PieceType.PAWN -> 1
        PieceType.KNIGHT, PieceType.BISHOP -> 3
        PieceType.ROOK -> 5
        PieceType.QUEEN -> 9
        else -> 0
    }
