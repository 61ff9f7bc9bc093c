/*
 * Turns a fixed-length unsigned byte snapshot from the board into a FEN string. The public parser
 * checks the length, then each private reader takes its field from a fixed offset: squares after
 * the leading byte, then side to move, castling flags, en-passant square and the two move
 * counters. A null from any reader makes the whole result null. Square codes become piece letters
 * or '#', and runs of '#' are rewritten through HashCount; the en-passant square is named via
 * PhysicalBoardRow and BoardAlgebraicConversionUtils.
 */
package com.zenlavia.chessup.ble.fenstring

import com.zenlavia.chessup.ble.constants.BLEConstants
import com.zenlavia.chessup.ble.ext.BoardAlgebraicConversionUtils

object BoardDataToFenStringParser {
    fun parseBoardStateToFenString(state: UByteArray): String? {
        // Every reader repeats this length check, so each byte offset below is only meaningful for
        // a snapshot of exactly byteArrayMaxCount bytes.
        if (state.count() != BLEConstants.byteArrayMaxCount) return null

        val piecePlacement = state.getPiecePlacement() ?: return null
        val turn = state.getTurn() ?: return null
        val castlingOptions = state.getCastlingOptions() ?: return null
        val enpassantPosition = state.getEnpassantPosition() ?: return null
        val halfCount = state.getHalfCount() ?: return null
        val fullCount = state.getFullCount() ?: return null

        // Fields follow standard FEN order, separated by single spaces, for example "board w KQkq
        // - 0 1".
        return "$piecePlacement $turn $castlingOptions $enpassantPosition $halfCount $fullCount"
    }
}

private fun UByteArray.getTurn(): String? {
    if (this.count() != BLEConstants.byteArrayMaxCount) return null

    // Reads the byte at index 65: 0 means white to move, any other value black.
    return if (this.drop(65).dropLast(7).first().toInt() == 0) "w" else "b"
}

private fun getPieceNameFromBoardState(boardValue: Int): String? {
    // Black codes are the white codes plus 8, and 64 marks an empty square that is written as '#'
    // before run replacement.
    return when (boardValue) {
        0 -> "P" // White / Friendly Piece
        1 -> "R" // White / Friendly Piece
        2 -> "N" // White / Friendly Piece
        3 -> "B" // White / Friendly Piece
        4 -> "Q" // White / Friendly Piece
        5 -> "K" // White / Friendly Piece

        8 -> "p" // Black / Enemy Piece
        9 -> "r" // Black / Enemy Piece
        10 -> "n" // Black / Enemy Piece
        11 -> "b" // Black / Enemy Piece
        12 -> "q" // Black / Enemy Piece
        13 -> "k" // Black / Enemy Piece

        64 -> "#" // Empty space

        else -> null
    }
}

private fun List<UByte>.fenStringVersionOfRow(): String? {
    // A rank must hold exactly byteArrayRowMaxCount codes, or the row is rejected.
    if (this.count() != BLEConstants.byteArrayRowMaxCount) return null
    var fenRow = ""
    this.forEach {
        fenRow += getPieceNameFromBoardState(it.toInt())
    }
    // Each HashCount entry's value text is replaced by its count text in declaration order, so
    // with overlapping values the result depends on that order.
    HashCount.values().forEach {
        fenRow = fenRow.replace(
            oldValue = it.value,
            newValue = it.count,
        )
    }
    return fenRow
}

private fun UByteArray.getPhysicalBoardIndexes(): Array<UByte>? {
    if (this.count() != BLEConstants.byteArrayMaxCount) return null

    // drop the leading byte and the trailing eight game-state bytes
    return this.drop(1).dropLast(8).toTypedArray()
}

private fun UByteArray.getPiecePlacement(): String? {
    val boardIndexes = this.getPhysicalBoardIndexes() ?: return null
    // The square slice must match byteArrayPieceMaxCount, or no placement is produced.
    if (boardIndexes.count() != BLEConstants.byteArrayPieceMaxCount) return null

    // This chunks out the list of indexes into 8 rows and
    // maps it to its fen string equivalent
    val rank1 = boardIndexes.dropLast(56).fenStringVersionOfRow() ?: return null
    val rank2 = boardIndexes.drop(8).dropLast(48).fenStringVersionOfRow() ?: return null
    val rank3 = boardIndexes.drop(16).dropLast(40).fenStringVersionOfRow() ?: return null
    val rank4 = boardIndexes.drop(24).dropLast(32).fenStringVersionOfRow() ?: return null

    val rank5 = boardIndexes.drop(32).dropLast(24).fenStringVersionOfRow() ?: return null
    val rank6 = boardIndexes.drop(40).dropLast(16).fenStringVersionOfRow() ?: return null
    val rank7 = boardIndexes.drop(48).dropLast(8).fenStringVersionOfRow() ?: return null
    val rank8 = boardIndexes.drop(56).fenStringVersionOfRow() ?: return null

    // FEN lists rank 8 first, so the slices are joined in reverse: board bytes 0-7 are a1-h1 and
    // bytes 56-63 are a8-h8.
    return "$rank8/$rank7/$rank6/$rank5/$rank4/$rank3/$rank2/$rank1"
}

private fun UByteArray.getCastlingOptions(): String? {
    if (this.count() != BLEConstants.byteArrayMaxCount) return null

    // eliminate the last three values which aren't used here so iteration will be easier
    var kingSideWhite = ""
    var queenSideWhite = ""
    var kingSideBlack = ""
    var queenSideBlack = ""
    // Only slice positions 0-3, bytes 66 to 69, are used, and a flag counts only when it equals
    // exactly 1; flags 1, 0, 0, 1 give "Kq".
    this.drop(66).dropLast(3).forEachIndexed { index, b ->
        when (index) {
            0 -> kingSideWhite = if (b.toInt() == 1) "K" else ""
            1 -> queenSideWhite = if (b.toInt() == 1) "Q" else ""
            2 -> kingSideBlack = if (b.toInt() == 1) "k" else ""
            3 -> queenSideBlack = if (b.toInt() == 1) "q" else ""
        }
    }

    val castlingOptions = kingSideWhite + queenSideWhite + kingSideBlack + queenSideBlack
    // With no flag set, FEN requires "-" instead of an empty field.
    return if (castlingOptions == "") {
        "-"
    } else {
        castlingOptions
    }
}

private fun UByteArray.getHalfCount(): String? {
    if (this.count() != BLEConstants.byteArrayMaxCount) return null

    // Reads the byte at index 71 as a value from 0 to 255; "0" is used only if that slice is
    // empty.
    return this.drop(71).dropLast(1).firstOrNull()?.toInt()?.toString() ?: "0"
}

/**
 * Linear search: the first PhysicalBoardRow whose range contains the index wins, and Zero is
 * returned when none does.
 */
private fun getBoardRow(boardIndex: Int): PhysicalBoardRow {
    var row = PhysicalBoardRow.Zero
    for (physicalBoardRow in PhysicalBoardRow.values()) {
        if (physicalBoardRow.range.contains(boardIndex)) {
            row = physicalBoardRow
            break
        }
    }
    return row
}

private fun getBoardRowAndCol(boardIndex: Int): Pair<Int, Int> {
    val row = getBoardRow(boardIndex).rawValue
    // The column is the offset within the row, so an index whose row rawValue is 2 and index 20
    // gives column 4.
    val col = boardIndex - (row * 8)
    return row to col
}

private fun getAlgebraicExpression(physicalBoardIndex: Int): String {
    val (row, col) = getBoardRowAndCol(physicalBoardIndex)
    // The conversion takes column first, so the pair is passed swapped.
    return BoardAlgebraicConversionUtils.convertLocationComingFromBoardToString(col, row)
}

private fun UByteArray.getEnpassantPosition(): String? {
    if (this.count() != BLEConstants.byteArrayMaxCount) return null
    val enpassant = this.drop(70).dropLast(2).firstOrNull()?.toInt() ?: return null

    // Both 64 and 0 are treated as no en-passant square; a1 can never be an en-passant target, so
    // 0 is free for this use.
    return if (enpassant == 64 || enpassant == 0) {
        "-"
    } else {
        getAlgebraicExpression(enpassant)
    }
}

/**
 * Reads the last byte, at index 72, as an unsigned value from 0 to 255.
 */
private fun UByteArray.getFullCount(): String? {
    if (this.count() != BLEConstants.byteArrayMaxCount) return null

    // Full-move count is the last byte, at offset 72.
    return this.drop(72).firstOrNull()?.toInt()?.toString() ?: "0"
}
