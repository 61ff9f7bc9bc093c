/*
 * Checks three things: board-state frames turn into FEN, move and board-info frames parse (short
 * ones included), and suggestion requests are packed into length-prefixed frames.
 */
package com.zenlavia.chessup.ble.response

import com.ralraria.chessup.common.model.MoveSuggestion
import com.zenlavia.chessup.ble.fenstring.BoardDataToFenStringParser
import com.zenlavia.chessup.ble.request.BoardRequestMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BoardMessageParsingTest {
    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

    @Test
    fun boardStateBecomesFenWithWhitePiecesOnTheTopRanksAndTheFullMoveCount() {
        // 0x40 is what empty squares hold here; the FEN shows these squares as empty runs.
        val squares = IntArray(64) { 0x40 }
        squares[4] = 5 // white king e1
        squares[48] = 1 // white rook a7
        squares[56] = 4 // white queen a8
        squares[60] = 13 // black king e8
        squares[11] = 8 // black pawn d2
        // A 0x67 header precedes the 64 squares and eight trailing bytes. The last two trailing
        // bytes, 3 and 42, appear as the FEN's half-move and full-move fields.
        val state = (listOf(0x67) + squares.toList() + listOf(1, 0, 0, 0, 0, 0x40, 3, 42))
            .map { it.toUByte() }.toUByteArray()

        // Squares are indexed rank times 8 plus file from a1, so index 56 (a8) opens the FEN and
        // index 4 (e1) is in its last rank.
        assertEquals("Q3k3/R7/8/8/8/8/3p4/4K3 b - - 3 42", BoardDataToFenStringParser.parseBoardStateToFenString(state))
    }

    @Test
    fun moveMessageIsReadAndAShortOneIsDropped() {
        // Counting from zero, file 4 and rank 1 give e2 and file 4 and rank 3 give e4. The
        // four-byte frame yields null instead of throwing.
        assertEquals(BoardResponseMessage.Move("e2e4"), bytes(0xA3, 0, 4, 1, 4, 3).toBoardResponseMessage())
        assertNull(bytes(0xA3, 0, 4, 1).toBoardResponseMessage())
    }

    @Test
    fun suggestionsGoInFramesOf84ColorsEachWithItsOwnLength() {
        // Produces 90 distinct moves: it modulo 64 fixes the first square, and it / 64 separates
        // 0..63 from 64..89.
        val squares = (0 until 90).map { "${'a' + it % 8}${1 + it / 8 % 8}${'a' + it / 64}${1 + it % 7}" }
        val data = BoardRequestMessage.SetSuggestions(squares.associateWith { MoveSuggestion.BEST }).getBleData()
            .map { it.toInt() and 0xFF }

        // 84 colors pack into 21 bytes, the other 6 into 2; BEST is 2, so each full byte is 0b10101010
        assertEquals(listOf(16, 84) + List(21) { 0xAA } + listOf(17, 6, 0xAA, 0xA0), data)
    }

    @Test
    fun aShortBoardInfoFrameIsReadWithTheMissingFieldsEmpty() {
        // The frame stops after seven data bytes, so the serial number reads as 0 and the later
        // string fields as empty.
        val info = (bytes(0xB2, 0, 1, 2, 3, 4, 5, 6).toBoardResponseMessage() as BoardResponseMessage.BoardInfo).boardInfo

        assertEquals(0L, info.chessUpBoardSerialNumber)
        assertEquals("", info.bootloaderVersion)
        assertEquals("", info.boardModelNumber)
    }
}
