/*
 * Lays out two stacked player cards: the top one for the opponent and the bottom one for the
 * device's player, each showing a clock value, a highlight and a material lead. The rotateBoard
 * flag decides which side's timer flow and capture lists feed each card. Comparing the side to
 * move with the device side decides which card gets the highlight colors. The lead comes from
 * captureScore, which totals piece values through pieceCaptureValue.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ralraria.chessup.common.model.PlayerType
import com.ralraria.chessup.game.R
import com.ralraria.chessup.presentation.board.BoardViewModel
import com.github.bhlangonijr.chesslib.Piece
import com.github.bhlangonijr.chesslib.PieceType

@Composable
fun TimerScreen(viewModel: BoardViewModel, screenHeight: Dp) {
    // With rotateBoard set, the top card shows the black timer flow and the bottom card the white
    // one; otherwise it is the reverse. collectAsState recomposes the screen on each new value.
    val topPlayerColor = if (viewModel.uiState.rotateBoard) {
        viewModel.blackTimerFlow.collectAsState().value
    } else {
        viewModel.whiteTimerFlow.collectAsState().value
    }

    val bottomPlayerColor = if (viewModel.uiState.rotateBoard) {
        viewModel.whiteTimerFlow.collectAsState().value
    } else {
        viewModel.blackTimerFlow.collectAsState().value
    }

    // Top and bottom always pass the two capture lists in opposite order, so their raw totals are
    // negatives of each other and at most one card shows a lead above zero.
    val topMaterialScore = if (viewModel.uiState.rotateBoard) {
        captureScore(
            viewModel.uiState.blackCaptures,
            viewModel.uiState.whiteCaptures
        )
    } else {
        captureScore(
            viewModel.uiState.whiteCaptures,
            viewModel.uiState.blackCaptures
        )
    }

    val bottomMaterialScore = if (viewModel.uiState.rotateBoard) {
        captureScore(
            viewModel.uiState.whiteCaptures,
            viewModel.uiState.blackCaptures
        )
    } else {
        captureScore(
            viewModel.uiState.blackCaptures,
            viewModel.uiState.whiteCaptures
        )
    }
    
    val topBackgroundColor: Int
    val topTextColor: Int
    val bottomBackgroundColor: Int
    val bottomTextColor: Int

    // Sides are compared by ordinal. When the side to move is the device's side, the bottom card
    // takes the brand color with background-colored text; otherwise the top card does. The text
    // color is also passed as the score background.
    if (viewModel.uiState.currentSide.ordinal == viewModel.uiState.deviceSide.ordinal) {
        topBackgroundColor = R.color.background_primary
        topTextColor = R.color.gray_400

        bottomBackgroundColor = R.color.brand_blue_lighter
        bottomTextColor = R.color.background_primary
    } else {
        topBackgroundColor = R.color.brand_blue_lighter
        topTextColor = R.color.background_primary

        bottomBackgroundColor = R.color.background_primary
        bottomTextColor = R.color.gray_400
    }

    // Both rows weigh 1f, so they split the height left after subtracting 75.dp equally.
    Column(
        modifier = Modifier.requiredHeight(screenHeight - 75.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Only the top card sets rotate (turned to face the opponent). It is true for a local game against an
            // opponent that isn't AI.
            BottomSheetTimeCard(
                player = viewModel.uiState.opponentPlayer,
                timeMillis = topPlayerColor,
                backgroundColor = topBackgroundColor,
                scoreBackground = topTextColor,
                textColor = topTextColor,
                score = topMaterialScore,
                rotate = !viewModel.isRemoteGame && viewModel.uiState.opponentPlayer.playerType != PlayerType.AI
            )
        }
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // No rotate argument is passed here, so this card keeps the default that
            // BottomSheetTimeCard gives it.
            BottomSheetTimeCard(
                player = viewModel.uiState.devicePlayer,
                timeMillis = bottomPlayerColor,
                backgroundColor = bottomBackgroundColor,
                scoreBackground = bottomTextColor,
                textColor = bottomTextColor,
                score = bottomMaterialScore
            )
        }

    }

}

/**
 * Adds the values of the pieces in the first list, subtracts those in the second, and returns zero
 * for any result that is not positive. Example: a queen (9) against a rook and a pawn (5+1=6)
 * gives 3; with the lists swapped the total is -3, so 0 is returned. Two empty lists give 0.
 */
private fun captureScore(
    capturedPieces: List<Piece>,
    opponentCapturedPieces: List<Piece>
): Int {
    var totalScore = 0
    capturedPieces.forEach { totalScore += pieceCaptureValue(it.pieceType) }
    opponentCapturedPieces.forEach { totalScore -= pieceCaptureValue(it.pieceType) }
    return when {
        totalScore > 0 -> totalScore
        else -> 0
    }
}

/**
 * Uses the usual material values. A king, or any type caught by else, counts as 0 and so never
 * changes a lead.
 */
private fun pieceCaptureValue(pieceType: PieceType): Int {
    return when (pieceType) {
        PieceType.PAWN -> 1
        PieceType.KING -> 0
        PieceType.QUEEN -> 9
        PieceType.BISHOP -> 3
        PieceType.KNIGHT -> 3
        PieceType.ROOK -> 5
        else -> 0

    }
}
