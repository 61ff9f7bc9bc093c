/*
 * Splits the 64 board indices into eight rows of eight, and each entry holds its row number and
 * index range.
 */
package com.zenlavia.chessup.ble.fenstring

enum class PhysicalBoardRow(val rawValue: Int, val range: ClosedRange<Int>) {
    Zero(0, 0..7),
    One(1, 8..15),
    Two(2, 16..23),
    Three(3, 24..31),
    Four(4, 32..39),
    Five(5, 40..47),
    Six(6, 48..55),
    Seven(7, 56..63);

    companion object {
        /**
         * Returns the first entry whose range holds the index. Indices outside 0..63 fall back to
         * Zero.
         */
        private fun getBoardRow(boardIndex: Int): PhysicalBoardRow {
            var physicalRow: PhysicalBoardRow = Zero
            for (value in values()) {
                if (value.range.contains(boardIndex)) {
                    physicalRow = value
                    break
                }
            }
            return physicalRow
        }

        private fun getBoardRowAndCol(boardIndex: Int): Pair<Int, Int> {
            val row = getBoardRow(boardIndex).rawValue
            // Column is the offset within the row, so index 19 gives row 2 and column 19 - 16 = 3.
            val col = boardIndex - (row * 8)
            return row to col
        }
    }
}
