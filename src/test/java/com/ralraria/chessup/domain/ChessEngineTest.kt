/*
 * Exercises ChessEngine as a game that keeps its own state. setFen loads a position, and move
 * returns a BoardEvent such as IllegalMove, or PromotionMove, which needs makePromotionMove to
 * finish. moveHistory, moveStack, undoMove and redoMove then read or walk what was played. The
 * last test checks the text that ChessUtils and MoveUtils give for captures, castling and en
 * passant on plain chesslib boards.
 */
package com.ralraria.chessup.domain

import com.github.bhlangonijr.chesslib.Piece
import com.github.bhlangonijr.chesslib.PieceType
import com.github.bhlangonijr.chesslib.Side
import com.github.bhlangonijr.chesslib.Square
import com.ralraria.chessup.chessutils.ChessUtils
import com.ralraria.chessup.chessutils.MoveUtils
import com.github.bhlangonijr.chesslib.Board
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ChessEngineTest {

    @Test
    fun promotionKeepsTheColourOfTheSideThatPromoted() {
        val engine = ChessEngine()
        engine.setFen("8/4P1k1/8/8/8/8/1p4K1/8 w - - 0 1")
        // A pawn reaching the last rank with no piece letter is not played at once; it comes back
        // as a PromotionMove carrying the move to complete.
        val whiteAttempt = engine.move("e7e8", 1000L)
        assertTrue(whiteAttempt is BoardEvent.PromotionMove)
        engine.makePromotionMove((whiteAttempt as BoardEvent.PromotionMove).move, PieceType.QUEEN, 1000L)
        val blackAttempt = engine.move("b2b1", 1000L) as BoardEvent.PromotionMove
        engine.makePromotionMove(blackAttempt.move, PieceType.KNIGHT, 1000L)

        // Stored promotion text keeps the side in the letter's case: capital Q for white,
        // lowercase n for black.
        assertEquals(listOf("e7e8Q", "b2b1n"), engine.moveHistory.map { it.move })
        // The stored text is read back as the piece that stands on the board.
        assertEquals(Piece.WHITE_QUEEN, engine.getMoveFromString("e7e8Q").promotion)
        assertEquals(Piece.BLACK_KNIGHT, engine.getMoveFromString("b2b1n").promotion)
        // The knight on b1 shows that makePromotionMove placed the chosen piece, not a queen.
        assertEquals(PieceType.KNIGHT, engine.getPieceType(Square.B1))
    }

    @Test
    fun moveStackHoldsEveryPlyAndUndoRedoWalkTheHistory() {
        val engine = ChessEngine()
        engine.setFen(ChessUtils.INITIAL_STATE_FEN)
        listOf("e2e4", "e7e5", "g1f3", "b8c6").forEach { engine.move(it, 0L) }
        // moveStack joins every ply in UCI form with single spaces, oldest first.
        assertEquals("e2e4 e7e5 g1f3 b8c6", engine.moveStack)

        // After undoing b8c6, the returned item holds g1f3, the ply now last on the board, and
        // black is to move again.
        val undone = engine.undoMove()!!
        assertEquals("g1f3", undone.move.toString())
        assertEquals(Side.BLACK, engine.turn)
        assertTrue(engine.isRedoAvailable)
        // Redo replays b8c6, returns it, and restores the full four-ply stack.
        assertEquals("b8c6", engine.redoMove()!!.move.toString())
        assertEquals("e2e4 e7e5 g1f3 b8c6", engine.moveStack)
        // A king cannot move two squares forward, so e1e3 gives IllegalMove and leaves the history
        // as it is.
        assertEquals(BoardEvent.IllegalMove, engine.move("e1e3", 0L))
    }

    @Test
    fun capturesAndMoveTextAfterACapture() {
        val afterCapture = "rnbqkbnr/ppp1pppp/8/3P4/8/8/PPPP1PPP/RNBQKBNR b KQkq - 0 2"
        // Against a full starting set, one black pawn is missing from this position, so it is the
        // only captured piece.
        assertEquals(listOf(Piece.BLACK_PAWN), ChessUtils.getCapturedPiecesFromFenString(afterCapture))

        val beforeCapture = Board().apply { loadFromFen("rnbqkbnr/ppp1pppp/8/3p4/4P3/8/PPPP1PPP/RNBQKBNR w KQkq - 0 2") }
        val info = MoveUtils.getMoveInfo("e4d5", beforeCapture)
        assertEquals("exd5", info.san)
        val castle = MoveUtils.getMoveInfo("e1g1", Board().apply { loadFromFen("r3k2r/8/8/8/8/8/8/R3K2R w KQkq - 0 1") })
        // Castling is written as O-O even in the lan field, not as a square-to-square move.
        assertEquals("O-O", castle.lan)
        val enPassant = MoveUtils.getMoveInfo("e5f6", Board().apply { loadFromFen("rnbqkbnr/ppp1p1pp/8/3pPp2/8/8/PPPP1PPP/RNBQKBNR w KQkq f6 0 3") })
        // The en passant SAN carries an e.p. suffix after the capture.
        assertEquals("exf6 e.p.", enPassant.san)
    }
}
