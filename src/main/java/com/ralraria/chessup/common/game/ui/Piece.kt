/*
 * Draws one chess piece as a centred icon and previews every piece icon in starting order. PieceUi
 * turns the piece into a drawable id through getPieceIconResource and shows it at the requested
 * size. For Piece.NONE it skips the image and leaves an empty Box, so an empty square still takes
 * up layout space.
 */
package com.ralraria.chessup.common.game.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.github.bhlangonijr.chesslib.Piece

/**
 * The Box always receives the caller's modifier, so a board cell keeps its size whether or not it
 * holds a piece. The image is centred and sized by size, which defaults to 48.dp.
 */
@Composable
fun PieceUi(modifier: Modifier = Modifier, chessPiece: Piece, size: Dp = 48.dp) {
    Box(modifier = modifier, Alignment.Center) {
        // This check must stay: getPieceIconResource throws for NONE. With it, empty squares draw
        // nothing instead of crashing. The content description is the enum name, such as
        // "WHITE_PAWN".
        if (chessPiece != Piece.NONE) {
            Image(
                painter = painterResource(id = getPieceIconResource(chessPiece)),
                contentDescription = chessPiece.name,
                modifier = Modifier.size(size),
            )
        }
    }
}

/**
 * Maps each of the twelve coloured pieces to its drawable. Any other value, including NONE, throws
 * IllegalArgumentException, so callers must filter those out first.
 */
private fun getPieceIconResource(piece: Piece): Int {
    return when (piece) {
        Piece.WHITE_PAWN -> R.drawable.ic_chesspawn_white
        Piece.WHITE_KNIGHT -> R.drawable.ic_chessknight_white
        Piece.WHITE_BISHOP -> R.drawable.ic_chessbishop_white
        Piece.WHITE_ROOK -> R.drawable.ic_chessrook_white
        Piece.WHITE_QUEEN -> R.drawable.ic_chessqueen_white
        Piece.WHITE_KING -> R.drawable.ic_chessking_white

        Piece.BLACK_PAWN -> R.drawable.ic_chesspawn_black
        Piece.BLACK_KNIGHT -> R.drawable.ic_chessknight_black
        Piece.BLACK_BISHOP -> R.drawable.ic_chessbishop_black
        Piece.BLACK_ROOK -> R.drawable.ic_chessrook_black
        Piece.BLACK_QUEEN -> R.drawable.ic_chessqueen_black
        Piece.BLACK_KING -> R.drawable.ic_chessking_black

        else -> throw IllegalArgumentException("Invalid piece")
    }
}

/**
 * The preview shows four rows, from top to bottom: black back rank, black pawns, white pawns and
 * white back rank. At the default size each row is 8 × 48 = 384 dp wide.
 */
@Preview
@Composable
internal fun PiecesPreview() {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            PieceUi(chessPiece = Piece.BLACK_ROOK)
            PieceUi(chessPiece = Piece.BLACK_KNIGHT)
            PieceUi(chessPiece = Piece.BLACK_BISHOP)
            PieceUi(chessPiece = Piece.BLACK_QUEEN)
            PieceUi(chessPiece = Piece.BLACK_KING)
            PieceUi(chessPiece = Piece.BLACK_BISHOP)
            PieceUi(chessPiece = Piece.BLACK_KNIGHT)
            PieceUi(chessPiece = Piece.BLACK_ROOK)
        }
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // Draws eight pawns, one per file.
            repeat(8) {
                PieceUi(chessPiece = Piece.BLACK_PAWN)
            }
        }
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            repeat(8) {
                PieceUi(chessPiece = Piece.WHITE_PAWN)
            }
        }
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            PieceUi(chessPiece = Piece.WHITE_ROOK)
            PieceUi(chessPiece = Piece.WHITE_KNIGHT)
            PieceUi(chessPiece = Piece.WHITE_BISHOP)
            PieceUi(chessPiece = Piece.WHITE_QUEEN)
            PieceUi(chessPiece = Piece.WHITE_KING)
            PieceUi(chessPiece = Piece.WHITE_BISHOP)
            PieceUi(chessPiece = Piece.WHITE_KNIGHT)
            PieceUi(chessPiece = Piece.WHITE_ROOK)
        }
    }
}
