/*
 * Extension functions that find captured pieces by comparing the board's FEN piece counts with the
 * starting position, optionally filtered by side.
 */
package com.ralraria.chessup.chessutils

import com.github.bhlangonijr.chesslib.Board
import com.github.bhlangonijr.chesslib.Piece
import com.github.bhlangonijr.chesslib.Side

fun Board.getCaptures(): List<Piece> {
    val fen = fen
    return ChessUtils.getCapturedPiecesFromFenString(fen)
}

fun Board.getCaptures(side: Side): List<Piece> {
    return this.getCaptures().filter { it.pieceSide == side }
}
