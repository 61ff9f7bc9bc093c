/*
 * Builds notation strings for chesslib moves and replays move lists on a board. getMoveInfo reads
 * the position before the move: the moving piece, any captured piece and the en-passant square.
 * getPostfix then plays the move on the same board to test for check or mate, and undoes it
 * afterwards. convertMovesToLans calls getMoveInfo for each move before playing it, so each move
 * is described from the position it was made in. convertMovesToFens only plays the moves and
 * records the position after each one.
 */
package com.ralraria.chessup.chessutils

import android.util.Log
import com.github.bhlangonijr.chesslib.Board
import com.github.bhlangonijr.chesslib.Piece
import com.github.bhlangonijr.chesslib.PieceType
import com.github.bhlangonijr.chesslib.move.Move
import java.util.Locale

object MoveUtils {
    /**
     * Returns " e.p." and/or "+" or "++" for mate. For example, an en-passant capture that gives
     * check yields " e.p.+". The finally block restores the board to its state before the move,
     * even if something throws.
     */
    private fun getPostfix(move: Move, board: Board): String {
        // Read before the move is made: afterwards the en-passant square is gone from the position.
        val isEnPassant = isEnPassantMove(move, board)
        board.doMove(move)
        return try {
            val enPassantPostfix = if (isEnPassant) " e.p." else ""

            // The mate and check lookups may throw; a failure counts as no mate or check
            var isMated = false
            var isChecked = false
            try {
                isMated = board.isMated()
                isChecked = board.isKingAttacked()
            } catch (e: Exception) {
                Log.e("MoveUtils", "getPostfix exception $move: ${e.message}")
            }
            val checkPostfix = if (isMated) "++" else if (isChecked) "+" else ""

            enPassantPostfix + checkPostfix
        } finally {
            board.undoMove()
        }
    }

    /**
     * The text move is parsed for the side to move on the given board.
     */
    fun getMoveInfo(move: String, board: Board): MoveInfo {
        return getMoveInfo(Move(move, board.sideToMove), board)
    }
    /**
     * Only pawn moves can match. The fourth space-separated FEN field is the en-passant target
     * square. If it reads "d6" and a pawn moves to d6, the result is true, whatever the letter
     * case.
     */
    fun isEnPassantMove(move: Move, board: Board): Boolean {
        if (board.getPiece(move.from).pieceType != PieceType.PAWN) return false
        val fen = board.getFen(true, true)!!
        val enPassantSquare = fen.split(" ")[3]
        if (enPassantSquare != "-") {
            if(move.to.toString().lowercase() == enPassantSquare.lowercase()) {
                return true
            }
        }
        return false
    }

    /**
     * Call this before playing the move. The board ends up unchanged because getPostfix undoes its
     * own move.
     */
    fun getMoveInfo(move: Move, board: Board): MoveInfo {
        val fromPiece = board.getPiece(move.from)
        val isRegularOrEnPassantCapture =
            isEnPassantMove(move, board) || board.getPiece(move.to) != Piece.NONE
        val sanPieceLetter = when (fromPiece.pieceType) {
            PieceType.PAWN -> ""
            else -> fromPiece.sanSymbol
        }
        // Pawn captures start with the from-square's file. A pawn on E5 taking on d6 gives "exd6".
        // Piece captures start with the piece letter followed by "x".
        val sanPrefix = if (isRegularOrEnPassantCapture) {
            when (fromPiece.pieceType) {
                PieceType.PAWN -> move.getFrom().name.lowercase(Locale.ROOT)[0].toString()
                else -> fromPiece.sanSymbol
            }.plus("x")
        } else {
            when (fromPiece.pieceType) {
                PieceType.PAWN -> ""
                else -> fromPiece.sanSymbol
            }
        }
        val postfix = getPostfix(move, board)
        // An empty string when there is no promotion. Otherwise it is the promoted piece's FEN
        // symbol: lan appends it directly, and san adds it uppercased after "=".
        val promotionPiece = move.promotion.let { if (it == Piece.NONE) null else it }?.fenSymbol ?: ""
        val longFromToIncludingPromotion = move.getFrom()
            .toString()
            .lowercase(Locale.ROOT) + move.getTo().toString().lowercase(Locale.ROOT) + promotionPiece

        // Castling replaces the squares in the long notation
        var longMove = longFromToIncludingPromotion
        // King moves e1g1/e8g8 and e1c1/e8c8 become "O-O" and "O-O-O" with no piece letter. They
        // are matched only by their square strings.
        val lanPieceLetter = if (fromPiece.pieceType == PieceType.KING) {
            if (move.toString() == "e1g1" || move.toString() == "e8g8") {
                longMove = "O-O"
                ""
            } else if (move.toString() == "e1c1" || move.toString() == "e8c8") {
                longMove = "O-O-O"
                ""
            } else {
                sanPieceLetter
            }
        } else {
            sanPieceLetter
        }
        // For a quiet knight move g1f3, san is "N" + "f3" + postfix, which gives "Nf3".
        val san = sanPrefix + move.getTo().toString().lowercase() +
            (if (promotionPiece.isEmpty()) "" else "=" + promotionPiece.uppercase(Locale.ROOT)) + postfix
        val lanMove = if (isRegularOrEnPassantCapture) {
            longFromToIncludingPromotion
        } else {
            longMove
        }
        // The same knight move gives lan "Ng1f3". A capture always uses the from-to squares, never
        // the castling form.
        val lan = lanPieceLetter + lanMove + postfix
        // sfan is chesslib's own move string, for example "g1f3".
        val intendedMoveRepresentation = move.toString()
        return MoveInfo(san, lan, intendedMoveRepresentation)
    }

    /**
     * Moves are applied in list order on one board. Each move's info is computed before the board
     * advances past it.
     */
    fun convertMovesToLans(fenString: String, moves: List<String>): List<String> {
        val board = Board()
        board.loadFromFen(fenString)
        return moves.map { move ->
            getMoveInfo(move, board).also { board.doMove(move) }
        }.map { it.lan }
    }

    /**
     * The result begins with the input FEN, so a full run has one more entry than there are moves.
     * Any failing move discards everything and returns an empty list.
     */
    fun convertMovesToFens(fenString: String, moves: List<String>): List<String> {
        val board = Board()
        board.loadFromFen(fenString)
        val fens = mutableListOf<String>()
        fens.add(fenString)
        try {
            moves.forEach { move ->
                board.doMove(move)
                fens.add(board.fen)
            }
        } catch (e: Exception) {
            return emptyList()
        }

        return fens
    }
}
