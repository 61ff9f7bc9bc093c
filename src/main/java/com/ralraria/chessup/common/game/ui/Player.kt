/*
 * Draws one player's card for the game screen and holds helpers for captured material and clock
 * text. Player wraps a clickable Card whose border width pulses through an infinite transition
 * only while active. The inner layout is delegated to PlayerConstraintLayoutContent with the
 * player, clock, both capture lists and the hide flag. captureScore nets piece values and never
 * goes below zero, formatTime turns milliseconds into minutes and seconds, and MaterialCapture
 * shows captured pieces as an overlapping row with a "+N" badge.
 */
package com.ralraria.chessup.common.game.ui

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.ralraria.chessup.common.model.AssistanceLevel
import com.ralraria.chessup.common.model.HintLimit
import com.ralraria.chessup.common.model.PlayerModel
import com.ralraria.chessup.common.ui.theme.ChessUpTheme
import com.github.bhlangonijr.chesslib.Piece
import com.github.bhlangonijr.chesslib.Piece.BLACK_BISHOP
import com.github.bhlangonijr.chesslib.Piece.BLACK_KNIGHT
import com.github.bhlangonijr.chesslib.Piece.BLACK_PAWN
import com.github.bhlangonijr.chesslib.Piece.BLACK_QUEEN
import com.github.bhlangonijr.chesslib.Piece.BLACK_ROOK
import com.github.bhlangonijr.chesslib.PieceType
import com.github.bhlangonijr.chesslib.Side

@Composable
fun Player(modifier: Modifier = Modifier,
           borderColor: Color = MaterialTheme.colors.onSurface,
           player: PlayerModel,
           active: Boolean = false,
           capturedPieces: List<Piece> = listOf(),
           opponentCapturedPieces: List<Piece> = emptyList(),
           materialScore: Int = 0,
           timeMillis: Long? = null,
           hideEloOrAssistance: Boolean = false,
           onClick: () -> Unit = {}) {
    val shape = RoundedCornerShape(12.dp)
    // The transition is created on every composition, but it is read only in the active branch
    // below.
    val infiniteTransition = rememberInfiniteTransition()
    // The active player's border pulses between 0 and 2 dp
    val fadeInBorder: Dp = if (active) {
        // The linear easing { it } with Reverse runs 0 to 2 dp in 700 ms, then back to 0, so a
        // full pulse takes 1.4 s.
        infiniteTransition.animateValue(
            initialValue = 0.dp,
            targetValue = 2.dp,
            typeConverter = Dp.VectorConverter,
            animationSpec = infiniteRepeatable(
                animation = tween(700, easing = { it }),
                repeatMode = RepeatMode.Reverse
            )
        ).value
    } else {
        // Inactive players keep a steady 1 dp outline.
        1.dp
    }

    // The same 12 dp shape is passed to clip and border, so the outline follows the rounded
    // corners of the clipped card.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .clip(shape)
            .border(fadeInBorder, borderColor, shape),
        backgroundColor = MaterialTheme.colors.surface) {
        ConstraintLayout(modifier = Modifier
            .padding(horizontal = 8.dp)
            .fillMaxWidth()) {
            // The call returns a composable lambda, and the trailing () invokes it at once inside
            // this ConstraintLayout scope.
            PlayerConstraintLayoutContent(this, 0, {}, player, timeMillis, capturedPieces, opponentCapturedPieces, hideEloOrAssistance)()
        }
    }
}

/**
 * The result is net material for one side. For example, if this side captured a queen and a pawn
 * (10) and the opponent captured a rook (5), the score is 5. If the opponent is ahead, the
 * negative net is clamped to 0, so only the leading side gets a positive score.
 */
internal fun captureScore(capturedPieces: List<Piece>, opponentCapturedPieces: List<Piece>): Int {
    var score = 0
    for (piece in capturedPieces) {
        score += pieceCaptureValue(piece.pieceType)
    }
    for (piece in opponentCapturedPieces) {
        score -= pieceCaptureValue(piece.pieceType)
    }
    return if (score > 0) score else 0
}

/**
 * A king, or any other type not listed, adds nothing to the score.
 */
private fun pieceCaptureValue(piece: PieceType): Int {
    return when (piece) {
        PieceType.PAWN -> 1
        PieceType.KNIGHT, PieceType.BISHOP -> 3
        PieceType.ROOK -> 5
        PieceType.QUEEN -> 9
        else -> 0
    }
}

/**
 * Hours are not shown separately; minutes count on past 60: 45 min reads "45:00", 27 min 18 s
 * reads "27:18", and 61 min reads "61:00".
 */
internal fun formatTime(timeMillis: Long): String {
    // Integer division truncates partial seconds, so 59,999 ms gives minutes 0 and seconds 59,
    // reading "00:59".
    val minutes = timeMillis / 60000
    val seconds = (timeMillis / 1000) % 60
    // padStart only adds zeros up to two digits and never cuts a longer value, so 125 minutes
    // reads "125:00".
    return "${minutes.toString().padStart(2, '0')}:${seconds.toString().padStart(2, '0')}"
}

@Composable
internal fun MaterialCapture(capturedPieces: List<Piece> = emptyList(), materialScore: Int = 0) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(contentAlignment = Alignment.TopStart) {
            // With nothing captured, a fully transparent 24 dp pawn still takes up layout space,
            // so the row keeps the same height as when pieces are shown.
            if (capturedPieces.isEmpty()) {
                Box(modifier = Modifier
                    .padding(start = 1.dp)
                    .alpha(0f), contentAlignment = Alignment.Center) {
                    Image(painter = painterResource(R.drawable.ic_chesspawn_white),
                        modifier = Modifier.size(24.dp),
                        contentDescription = null)
                }
            } else {
                var start = 0
                // Sorting by enum ordinal groups identical pieces together. Each piece is shifted
                // 12 dp, half its 24 dp width, so neighbours overlap by half. For example, three
                // pieces start at 0, 12 and 24 dp and together span 48 dp.
                capturedPieces.sortedBy { it.ordinal }.forEach {
                    Box(modifier = Modifier.padding(start = start.dp),
                        contentAlignment = Alignment.Center) {
                        PieceUi(chessPiece = it, size = 24.dp)
                    }
                    start += 12
                }
            }
        }
        // The Card is always drawn, but the "+N" text appears only for a positive score.
        Card { if (materialScore > 0) {
            Text(text = "+$materialScore", maxLines = 1, style = MaterialTheme.typography.caption)
        } }
    }
}

@Preview
@Composable
private fun MaterialCapturePreviewDark() {
    // Fifteen captured pieces show the widest overlapping row MaterialCapture can be given in a
    // real game.
    MaterialCapture(listOf(
        BLACK_PAWN,
        BLACK_PAWN,
        BLACK_PAWN,

        BLACK_PAWN,
        BLACK_PAWN,
        BLACK_PAWN,

        BLACK_PAWN,
        BLACK_PAWN,
        BLACK_PAWN,

        BLACK_ROOK,
        BLACK_ROOK,
        BLACK_BISHOP,
        BLACK_BISHOP,
        BLACK_KNIGHT,
        BLACK_KNIGHT,
        BLACK_QUEEN,
    ))
}

@Preview(showBackground = true)
@Composable
private fun PlayerPreview(capturedPieces: List<Piece>, side: Side, active: Boolean = true, timeMillis: Long = 15 * 60 * 1000) {
    ChessUpTheme {
        Player(
            player = PlayerModel("Marcus Aurelius Greek with a really", "thig", AssistanceLevel.FIVE, side, HintLimit.INFINITY, 0, 60_000L),
            active = active,
            capturedPieces = capturedPieces,
            materialScore = 3,
            timeMillis = timeMillis
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun PlayerPreviewLight() {
    PlayerPreview(capturedPieces = listOf(
        BLACK_PAWN,
        BLACK_PAWN,
        BLACK_PAWN,

        BLACK_PAWN,
        BLACK_PAWN,
        BLACK_PAWN,

        BLACK_PAWN,
        BLACK_PAWN,
        BLACK_PAWN,

        BLACK_ROOK,
        BLACK_ROOK,
        BLACK_BISHOP,
        BLACK_BISHOP,
        BLACK_KNIGHT,
        BLACK_KNIGHT,
        BLACK_QUEEN,
    ), Side.WHITE, timeMillis = 45 * 60 * 1000)
}

@Preview
@Composable
private fun PlayerPreviewDark() {
    PlayerPreview(capturedPieces = listOf(
        BLACK_PAWN,
        BLACK_PAWN,
        BLACK_PAWN,

        BLACK_BISHOP,
        BLACK_KNIGHT,
        BLACK_QUEEN,
    ), Side.WHITE)
}

@Preview
@Composable
private fun PlayerPreviewNoCapture() {
    // The empty list takes the invisible placeholder path, and the clock shows "27:18".
    PlayerPreview(capturedPieces = emptyList(), Side.WHITE, timeMillis = 27 * 60 * 1000 + 18 * 1000)
}
