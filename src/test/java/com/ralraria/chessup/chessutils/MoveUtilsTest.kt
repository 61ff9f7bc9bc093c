/*
 * Checks MoveUtils against positions loaded from FEN into chesslib boards. convertMovesToFens is
 * expected to return the start FEN followed by one FEN per move played, or an empty list as soon
 * as a move is illegal. getMoveInfo is expected to give SAN that Board.doMove can parse back to
 * the same position, and to leave the board it was handed as it found it. Each check builds fresh
 * boards through the board helper, so no position carries over from one case to the next.
 */
package com.ralraria.chessup.chessutils

import com.github.bhlangonijr.chesslib.Board
import com.github.bhlangonijr.chesslib.move.Move
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MoveUtilsTest {
    /**
     * Builds a new board on every call, because doMove changes the board it is called on.
     */
    private fun board(fen: String) = Board().apply { loadFromFen(fen) }

    @Test
    fun convertMovesToFensPlaysOnlyLegalMoves() {
        // The knight on e2 is pinned by the rook on e7; the king may step aside.
        val pinned = "4k3/4r3/8/8/8/8/4N3/4K3 w - - 0 1"
        // A pinned knight's move gives an empty list, not a partial one. The legal king step gives
        // two FENs: the start and the result, where black is to move and the halfmove clock has
        // gone from 0 to 1.
        assertEquals(emptyList<String>(), MoveUtils.convertMovesToFens(pinned, listOf("e2c3")))
        assertEquals(
            listOf(pinned, "4k3/4r3/8/8/8/8/4N3/3K4 b - - 1 1"),
            MoveUtils.convertMovesToFens(pinned, listOf("e1d1")),
        )
        // Castling moves the rook too, and is refused while the king would pass an attacked square.
        assertEquals(
            "r3k2r/8/8/8/8/8/8/R4RK1 b kq - 1 1",
            MoveUtils.convertMovesToFens("r3k2r/8/8/8/8/8/8/R3K2R w KQkq - 0 1", listOf("e1g1")).last(),
        )
        // The black rook on f2 covers f1, a square the king crosses on e1g1, so the castling is
        // refused.
        assertEquals(emptyList<String>(), MoveUtils.convertMovesToFens("r3k2r/8/8/8/8/8/5r2/R3K2R w KQkq - 0 1", listOf("e1g1")))
        // En passant removes the pawn that passed.
        val ep = "rnbqkbnr/ppp1p1pp/8/3pPp2/8/8/PPPP1PPP/RNBQKBNR w KQkq f6 0 3"
        // The result has no pawn on f5 and no en passant target. The captured pawn was removed
        // from a square other than the one the capturing pawn landed on.
        assertEquals("rnbqkbnr/ppp1p1pp/5P2/3p4/8/8/PPPP1PPP/RNBQKBNR b KQkq - 0 3", MoveUtils.convertMovesToFens(ep, listOf("e5f6")).last())
        // Two separate boards are built here, so isEnPassantMove sees the position before e5f6 is
        // played.
        assertTrue(MoveUtils.isEnPassantMove(Move("e5f6", board(ep).sideToMove), board(ep)))
    }

    @Test
    fun sanFromGetMoveInfoIsReadBackToTheSameMove() {
        val start = "rnbqkbnr/ppp1pppp/8/3p4/4P3/8/PPPP1PPP/RNBQKBNR w KQkq - 0 2"
        // The three pairs cover a piece move, a pawn push with no piece letter, and a bishop move
        // that checks the king on e8 and so ends in +.
        for ((uci, san) in listOf("g1f3" to "Nf3", "e4e5" to "e5", "f1b5" to "Bb5+")) {
            val info = MoveUtils.getMoveInfo(uci, board(start))
            assertEquals(san, info.san)
            val bySan = board(start).apply { doMove(info.san) }
            // The SAN route and the UCI route must reach the same FEN.
            assertEquals(MoveUtils.convertMovesToFens(start, listOf(uci)).last(), bySan.fen)
        }
        // a promotion names its piece, so an underpromotion reads back as one
        val promotion = "8/4P3/8/8/8/8/k7/4K3 w - - 0 1"
        // The trailing n in the UCI text picks a knight, and the SAN must name it after the =
        // sign.
        val knight = MoveUtils.getMoveInfo("e7e8n", board(promotion)).san
        assertEquals("e8=N", knight)
        assertEquals(MoveUtils.convertMovesToFens(promotion, listOf("e7e8n")).last(), board(promotion).apply { doMove(knight) }.fen)
    }

    @Test
    fun mateAndStalemate() {
        val foolsMate = "rnbqkbnr/pppp1ppp/8/4p3/6P1/5P2/PPPPP2P/RNBQKBNR b KQkq - 0 2"
        // The mating move is written with a double plus, not with #.
        assertEquals("Qh4++", MoveUtils.getMoveInfo("d8h4", board(foolsMate)).san)
        val mated = MoveUtils.convertMovesToFens(foolsMate, listOf("d8h4")).last()
        // In the mated position the king's step to f2 is still on the h4 queen's diagonal, so the
        // whole conversion is empty.
        assertEquals(emptyList<String>(), MoveUtils.convertMovesToFens(mated, listOf("e1f2")))

        // Qf7 leaves the black king no move without giving check.
        val beforeStalemate = "7k/8/6K1/8/8/8/8/5Q2 w - - 0 1"
        assertEquals("Qf7", MoveUtils.getMoveInfo("f1f7", board(beforeStalemate)).san)
        val stalemate = MoveUtils.convertMovesToFens(beforeStalemate, listOf("f1f7")).last()
        // Each square next to the king on h8 is covered by the queen on f7 or the king on g6, so
        // each of the three moves gives an empty list.
        for (kingMove in listOf("h8g8", "h8h7", "h8g7")) {
            assertEquals(emptyList<String>(), MoveUtils.convertMovesToFens(stalemate, listOf(kingMove)))
        }
    }

    @Test
    fun getMoveInfoTakesItsTrialMoveBack() {
        // Each of these moves also moves or removes a second piece (a rook, or the passed pawn),
        // so taking the move back must restore two squares.
        for ((fen, uci) in listOf(
            "r3k2r/8/8/8/8/8/8/R3K2R w KQkq - 0 1" to "e1c1",
            "rnbqkbnr/ppp1p1pp/8/3pPp2/8/8/PPPP1PPP/RNBQKBNR w KQkq f6 0 3" to "e5f6",
        )) {
            val board = board(fen)
            MoveUtils.getMoveInfo(uci, board)
            assertEquals(fen, board.fen)
            // Besides the FEN, the board's backup of played moves must be empty, so no trial move
            // is left on its undo history.
            assertTrue(board.backup.isEmpty())
        }
    }
}
