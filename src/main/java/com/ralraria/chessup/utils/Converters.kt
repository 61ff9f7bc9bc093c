package com.ralraria.chessup.utils

import com.github.bhlangonijr.chesslib.Piece
import com.github.bhlangonijr.chesslib.Side

/**
 * Parses the board component of a FEN string into a list of 64 squares,
 * starting from the first rank.
 */
fun fenStringToBoardArray(fenString: String): List<Piece> {
    val fenBoardComponent = fenString.split(' ').first().split('/').reversed()

    val board = Array(64) { index -> Piece.NONE }
    for (item in 0 until 64) {
        board[item] = Piece.NONE
    }

    // i is the rank index and file is the offset within the rank
    fenBoardComponent.forEachIndexed { i, rankArr ->
        var file = 0
        rankArr.forEachIndexed { index, fileItem ->
            if (fileItem.isDigit()) {
                file += fileItem.digitToInt()
            } else {
                board[(i * 8) + file] = Piece.fromFenSymbol(fileItem.toString())!!
                file += 1
            }
        }
    }

    return board.toList()
}

fun Side.opposite(): Side {
    return when (this) {
        Side.WHITE -> Side.BLACK
        Side.BLACK -> Side.WHITE
    }
}
