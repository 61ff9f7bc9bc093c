package com.ralraria.chessup.chessutils

import com.github.bhlangonijr.chesslib.Board
import com.github.bhlangonijr.chesslib.Piece
import com.github.bhlangonijr.chesslib.PieceType
import com.github.bhlangonijr.chesslib.Side
import kotlin.math.min

object ChessUtils {
    const val INITIAL_STATE_FEN = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1"

    fun getCapturedPiecesFromFenString(fenString: String): List<Piece> {
        val currentStateList = piecesFromFenString(fenString)

        // Captured pieces of each type, kings excluded
        val piecesNotCapturedCount = getCapturedPieceType(currentStateList, PieceType.PAWN)
            .plus(getCapturedPieceType(currentStateList, PieceType.KNIGHT))
            .plus(getCapturedPieceType(currentStateList, PieceType.BISHOP))
            .plus(getCapturedPieceType(currentStateList, PieceType.ROOK))
            .plus(getCapturedPieceType(currentStateList, PieceType.QUEEN))

        return piecesNotCapturedCount
    }

    private fun getCapturedPieceType(currentStatePieces: List<Piece>, pieceType: PieceType): List<Piece> {
        // How many pieces there should be
        val startingStatePieces =
            piecesFromFenString(INITIAL_STATE_FEN).filter { it.pieceType == pieceType }

        // How many pieces are on the board
        val currentStatePieces = currentStatePieces.filter { it.pieceType == pieceType }

        // Starting white piece list
        val startingWhitePieces = startingStatePieces.filter { it.pieceSide == Side.WHITE }

        // Current white pieces on the board
        val currentWhitePieces = currentStatePieces.filter { it.pieceSide == Side.WHITE }

        // Starting black pieces
        val startingBlackPieces = startingStatePieces.filter { it.pieceSide == Side.BLACK }

        // Current black pieces on the board
        val currentBlackPieces = currentStatePieces.filter { it.pieceSide == Side.BLACK }

        // Take the difference between the size of start piece on the board and subtract the current
        // This gets list of the white pieces
        val capturedWhites = startingWhitePieces.subList(
            0,
            startingWhitePieces.size - min(currentWhitePieces.size, startingWhitePieces.size)
        )
        // Take the difference between the size of start piece on the board and subtract the current
        // This gets list of the black pieces
        val capturedBlacks = startingBlackPieces.subList(
            0,
            startingBlackPieces.size - min(currentBlackPieces.size, startingBlackPieces.size)
        )

        // List of captured white pieces and captured black pieces
        return capturedWhites.plus(capturedBlacks)
    }

    private fun piecesFromFenString(fenString: String): List<Piece> {
        val pieces = mutableListOf<Piece>()

        fenString.split(' ').first().split('/').reversed().forEach {
            it.forEach { char ->
                if (char.isDigit()) {
                    // How many spaces away a piece is from the last one
                    char.digitToInt()
                } else {
                    pieces.add(Piece.fromFenSymbol(char.toString())!!)
                }
            }
        }

        return pieces
    }

    fun compareFenStrings(a: String, b: String): Boolean {
        val boadA = Board()
        boadA.loadFromFen(a)
        val boadB = Board()
        boadB.loadFromFen(b)
        return boadA.fen == boadB.fen
    }
}
