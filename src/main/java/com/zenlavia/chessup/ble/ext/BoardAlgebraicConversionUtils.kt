/*
 * Converts between board square numbers and algebraic names, with index 0 as a1, 7 as h1 and 63 as
 * h8, so index = (rank - 1) * 8 + (file - 1). It also packs a four-character move into a single
 * from * 64 + to number.
 */
package com.zenlavia.chessup.ble.ext

object BoardAlgebraicConversionUtils {

    /**
     * Converts a zero-based column (0-7 for a-h) and row (0-7 for 1-8)
     * into an algebraic square such as "a1".
     */
    fun convertLocationComingFromBoardToString(column: Int, row: Int): String {
        // check throws IllegalStateException for out-of-range input rather than returning a
        // fallback square.
        check(column in 0..7) {
            "Invalid square coming from BLE board: column = $column"
        }
        check(row in 0..7) {
            "Invalid square coming from BLE board: row = $row"
        }

        // 97 and 49 are the character codes of 'a' and '1', so column 4 and row 3 give "e4".
        val columnAlgebraicValue = (column + 97).toChar()
        val rowAlgebraicValue = (row + 49).toChar()
        return "$columnAlgebraicValue$rowAlgebraicValue"
    }

    /**
     * Takes a single int value 0-63 and converts to an algebraic value.
     *
     *  56 57 58 59 60 61 62 63
     *  48 49 50 51 52 53 54 55
     *  40 41 42 43 44 45 46 47
     *  32 33 34 35 36 37 38 39
     *  24 25 26 27 28 29 30 31
     *  16 17 18 19 20 21 22 23
     *  08 09 10 11 12 13 14 15
     *  00 01 02 03 04 05 06 07
     */
    fun convertLocationComingFromBoardToString(location: Int): String {
        // Only the upper bound is checked here; a negative location gives a negative column from %
        // and then fails the column check in the two-argument overload.
        check(location < 64) {
            "Invalid square coming from BLE board: location = $location"
        }
        val column: Int = location % 8
        val row: Int = location / 8
        // Example: 28 gives column 28 % 8 = 4 and row 28 / 8 = 3, which is "e4".
        return convertLocationComingFromBoardToString(column, row)
    }

    /**
     * Converts a single algebraic value back into a 0-63 index
     */
    fun getSingleBoardIndexFromString(location: String): Int {
        val column: Int = location[0].lowercaseChar().code
        val row: Int = location[1].lowercaseChar().code
        // After subtracting the codes of '0' and '`', rank r and file f are 1-8, and r*8 - (8 - f)
        // - 1 equals (r - 1)*8 + (f - 1); "e4" gives 4*8 - 3 - 1 = 28. Input is not validated, and
        // fewer than two characters throws.
        return (row - 48) * 8 - (8 - (column - 96)) - 1
    }

    /**
     * Reads the first four characters as two squares, so the input must be at least four long; any
     * unrecognised file or rank character falls back to index 0, which is file a or rank 1.
     */
    fun getPositionRating(expression: String): Int {
        val firstColumn = expression[0]
        val firstRow = expression[1]
        val secondColumn = expression[2]
        val secondRow = expression[3]

        var firstColumnIndex = when (firstColumn) {
            'a' -> 0
            'b' -> 1
            'c' -> 2
            'd' -> 3
            'e' -> 4
            'f' -> 5
            'g' -> 6
            'h' -> 7
            else -> 0
        }

        var firstRowIndex = when (firstRow) {
            '8' -> 7
            '7' -> 6
            '6' -> 5
            '5' -> 4
            '4' -> 3
            '3' -> 2
            '2' -> 1
            else -> 0
        }

        var secondColumnIndex = when (secondColumn) {
            'a' -> 0
            'b' -> 1
            'c' -> 2
            'd' -> 3
            'e' -> 4
            'f' -> 5
            'g' -> 6
            'h' -> 7
            else -> 0
        }

        var secondRowIndex = when (secondRow) {
            '8' -> 7
            '7' -> 6
            '6' -> 5
            '5' -> 4
            '4' -> 3
            '3' -> 2
            '2' -> 1
            else -> 0
        }

        // an index to be 1 through 8 to better represent normal chess notation
        firstColumnIndex++
        firstRowIndex++
        secondColumnIndex++
        secondRowIndex++

        val firstPieceIndex = (firstRowIndex * 8 - (8 - firstColumnIndex) - 1)
        val secondPieceIndex = (secondRowIndex * 8 - (8 - secondColumnIndex) - 1)

        // Example "e2e4": from 12, to 28, giving 12 * 64 + 28 = 796; results range from 0 to 4095.
        return firstPieceIndex * 64 + secondPieceIndex
    }
}
