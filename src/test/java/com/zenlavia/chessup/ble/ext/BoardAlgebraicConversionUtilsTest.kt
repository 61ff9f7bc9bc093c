/*
 * Checks BoardAlgebraicConversionUtils: board index to square name and back, the move rating, and
 * refusal of out-of-range input.
 */
package com.zenlavia.chessup.ble.ext

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class BoardAlgebraicConversionUtilsTest {
    @Test
    fun boardIndexAndSquareNameConvertBothWays() {
        assertEquals("a1", BoardAlgebraicConversionUtils.convertLocationComingFromBoardToString(0))
        // 28 is rank index 3 times 8 plus file index 4, which is e4.
        assertEquals("e4", BoardAlgebraicConversionUtils.convertLocationComingFromBoardToString(28))
        assertEquals("h8", BoardAlgebraicConversionUtils.convertLocationComingFromBoardToString(63))
        assertEquals(12, BoardAlgebraicConversionUtils.getSingleBoardIndexFromString("e2"))
        assertEquals(63, BoardAlgebraicConversionUtils.getSingleBoardIndexFromString("H8"))
        // The rating is from-index times 64 plus to-index: e2 is 12 and e4 is 28, giving 796.
        assertEquals(12 * 64 + 28, BoardAlgebraicConversionUtils.getPositionRating("e2e4"))
    }

    @Test
    fun squareOffTheBoardIsRefused() {
        assertThrows(IllegalStateException::class.java) {
            BoardAlgebraicConversionUtils.convertLocationComingFromBoardToString(64)
        }
        assertThrows(IllegalStateException::class.java) {
            // The two-argument form also throws for 8 as its first argument.
            BoardAlgebraicConversionUtils.convertLocationComingFromBoardToString(8, 0)
        }
    }
}
