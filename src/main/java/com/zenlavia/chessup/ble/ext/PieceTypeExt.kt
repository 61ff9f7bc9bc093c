package com.zenlavia.chessup.ble.ext

import com.github.bhlangonijr.chesslib.PieceType

/**
 * Maps the board's piece index 0-5 to the chesslib PieceType values
 * PAWN, ROOK, KNIGHT, BISHOP, QUEEN and KING; any other value gives null.
 */
fun Int.bleBoardPieceIndexToPieceType(): PieceType? =
    when (this) {
        0 -> PieceType.PAWN
        1 -> PieceType.ROOK
        2 -> PieceType.KNIGHT
        3 -> PieceType.BISHOP
        4 -> PieceType.QUEEN
        5 -> PieceType.KING
        else -> null
    }

/**
 * Maps the board's promotion piece index 1-4 to ROOK, KNIGHT, BISHOP or QUEEN;
 * any other value gives null.
 */
fun Int.bleBoardPromotionPieceIndexToPieceType(): PieceType? =
    when (this) {
        // Uses the piece-index numbering above; 0 (pawn) and 5 (king) give null, as neither is a
        // promotion choice.
        1 -> PieceType.ROOK
        2 -> PieceType.KNIGHT
        3 -> PieceType.BISHOP
        4 -> PieceType.QUEEN
        else -> null
    }
