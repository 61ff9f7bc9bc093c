/*
 * Turns a sequence of chess positions, given as FEN strings, into numbered move text. Each
 * position after the first is compared square by square with the one before it, and
 * `parseFenString` infers the single move between them as a SAN-like string plus a from-to string.
 * The object-level `fenstring` carries the previous board from one step to the next, so the
 * positions must be fed in game order. `generatePGNFromFenStrings` rewrites it from the first FEN
 * on every call.
 */
package com.ralraria.chessup.utils

import android.util.Log

object PGNGenerationFromFenString {

    /**
     * Result of one inferred move. `lanMove` and `boardMove` hold the same from-to text.
     * `resultingFenString` is the expanded 64-character board, not a full FEN.
     */
    data class BoardStateInformation(
        val sanMove: String?,
        val lanMove: String?,
        val boardMove: String?,
        val sideMoving: String?, // usually white or black
        val resultingFenString: String
    )

    /**
     * Maps a board column index 0..7 to its file letter.
     */
    private val columnArray = listOf(
        "a",
        "b",
        "c",
        "d",
        "e",
        "f",
        "g",
        "h",
    )

    /**
     * Piece letters are checked by case to decide which side moved; lowercase is black and
     * uppercase is white.
     */
    private val blackPieceArray = listOf(
        "p", "r", "n", "b", "q", "k"
    )

    private val whitePieceArray = listOf(
        "P", "R", "N", "B", "Q", "K"
    )

    /**
     * Previous board shared between calls to `parseFenString`; each successful parse replaces it
     * with the incoming board.
     */
    private var fenstring: String = ""

    /**
     * Returns null for an empty list, or if any step yields no move or an empty move. A single FEN
     * yields an empty string.
     */
    fun generatePGNFromFenStrings(fenstrings: List<String>): String? {
        if (fenstrings.isEmpty()) return null
        var index = 0
        val nodeList = ArrayList<String>()
        fenstrings.forEach {
            // Only the piece-placement field is kept; side to move, castling rights and the
            // remaining FEN fields are ignored.
            if (index == 0) {
                // first setup the current fen string
                fenstring = it.split(" ")[0]
            } else {
                val nxtNode = parseFenString(it)
                nxtNode?.sanMove?.let { sanMove ->
                    if (sanMove.isNotEmpty()) {
                        nodeList.add(sanMove)
                    } else {
                        return null
                    }
                } ?: run {
                    return null
                }
            }
            index++
        }

        // Numbers moves in pairs and always starts with move 1 as a white move. For example, [e4,
        // e5, Nf3] gives "1. e4 e5 2. Nf3 " with a trailing space.
        var nodeIndex = 0
        var pgnString = ""
        nodeList.forEach { node ->
            if (nodeIndex % 2 == 0) {
                pgnString += "${(nodeIndex / 2) + 1}. $node "
            } else {
                pgnString += "$node "
            }
            nodeIndex++
        }

        return pgnString
    }

    /**
     * Expands digit runs into dots and drops the rank separators, so a valid placement field
     * becomes 64 characters with index 0 = a8 and index 63 = h1. Applying it again to its own
     * output changes nothing, because no digits or slashes remain.
     */
    private fun formatFenString(fen: String): String {
        return fen.replace("1", ".")
            .replace("2", "..")
            .replace("3", "...")
            .replace("4", "....")
            .replace("5", ".....")
            .replace("6", "......")
            .replace("7", ".......")
            .replace("8", "........").replace("/", "")
    }

    /**
     * Returns null when the boards are identical or either board is not 64 squares long. Otherwise
     * it returns the move and advances `fenstring`.
     */
    private fun parseFenString(fenstringIncoming: String): BoardStateInformation? {
        // format the main fen as well as fen incoming...
        fenstring = formatFenString(fenstring)
        val formattedInputFenString = formatFenString(fenstringIncoming.split(" ")[0])

        // parse the strings into list of chars
        if (fenstring == formattedInputFenString) return null
        // Flat character arrays, so square i of one board lines up with square i of the other.
        val currentBoardArray = fenstring.toList().toTypedArray()
        val nextBoardArray = formattedInputFenString.toList().toTypedArray()


        if (currentBoardArray.size == 64 && nextBoardArray.size == 64) {
            // compare the two arrays for difference
            var diffPiece = "" // should be the current piece
            var newPiece = "" // next piece
            var startIndex = -1
            var endIndex = -1
            var isNormalMove = false
            val indexChangeArray = arrayListOf<Int>()
            // Each changed square is sorted into one of three cases. A square that was empty is a
            // landing square. A square that becomes empty is a departure square. A square occupied
            // both before and after is a capture. Later squares overwrite earlier ones when there
            // are several of a kind.
            for (index in 0 until 64) {
                if (currentBoardArray[index] != nextBoardArray[index]) {
                    indexChangeArray.add(index)
                    if (currentBoardArray[index] == '.') {
                        newPiece = nextBoardArray[index].toString()
                        endIndex = index
                    } else if (nextBoardArray[index] == '.') {
                        diffPiece = currentBoardArray[index].toString()
                        startIndex = index
                    } else {
                        isNormalMove = true
                        newPiece = nextBoardArray[index].toString()
                        endIndex = index
                    }
                }
            }

            var castleString = ""
            var captureString = ""
            var isPromotion = false
            var isCastle = false
            var isCapture = false

            // get the board positions
            var fromPosition = getPositionForMove(startIndex)
            // `getPositionForMove` returns an empty string when an index is still -1.
            var toPosition = getPositionForMove(endIndex)




            // more than two changed squares: castling or a capture such as en passant
            if (indexChangeArray.size > 2) {
                // Castling changes four squares. Scanning in index order leaves the rook's start
                // as the origin and the king's landing as the destination for king side (h1g1),
                // and the king's start and rook's landing for queen side (e1d1). The king's real
                // squares are then substituted.
                if(fromPosition + toPosition == "h1g1") {
                    isCastle = true
                    fromPosition = "e1"
                    toPosition = "g1"
                    castleString = "O-O"
                } else if(fromPosition + toPosition == "h8g8") {
                    isCastle = true
                    fromPosition = "e8"
                    toPosition = "g8"
                    castleString = "O-O"
                } else if(fromPosition + toPosition == "e8d8") { // black castle queen side
                    castleString = "O-O-O"
                    isCastle = true
                    fromPosition = "e8"
                    toPosition = "c8"
                } else if(fromPosition + toPosition == "e1d1") { // white castle queen side
                    castleString = "O-O-O"
                    isCastle = true
                    fromPosition = "e1"
                    toPosition = "c1"
                } else {

                    // With any other multi-square change, such as en passant, the landing square
                    // is the one that was empty. Its origin is the changed square that held the
                    // same piece letter. Example: a pawn on e5 takes d6 en passant, giving origin
                    // e5 and "exd6".
                    var captureFromIndex = -1
                    var capturePiece = '.'
                    var inMessage = ""
                    var captureToIndex = -1

                    indexChangeArray.forEach loop@{
                        val currText = currentBoardArray[it]
                        val nextText = nextBoardArray[it]
                        inMessage += "\t\t at index $it before: $currText and after: $nextText\n"

                        if (currentBoardArray[it] == '.') {
                            capturePiece = nextBoardArray[it]
                            captureToIndex = it
                        }
                    }

                    indexChangeArray.forEach position@{
                        if (currentBoardArray[it] == capturePiece) {
                            captureFromIndex = it
                        }
                    }

                    fromPosition = getPositionForMove(captureFromIndex)
                    toPosition = getPositionForMove(captureToIndex)
                    captureString = "${fromPosition.substring(0, 1)}x$toPosition"
                    isCapture = true

                }
            } else if (isNormalMove) {
                // could be a capture / promoting & capturing /
                if (diffPiece == "p" || diffPiece == "P") {
                    // Pawn captures name only the origin file. Other pieces carry their full
                    // origin square, as in "Ng1xf3".
                    val column = fromPosition.substring(0, 1)
                    captureString = "${column}x$toPosition"
                } else {
                    captureString = "${diffPiece.uppercase()}${fromPosition}x$toPosition"
                }

                // A different letter arriving than leaving means the pawn promoted while
                // capturing, as in "exd8=Q".
                if (diffPiece != newPiece) {
                    // promoting & capturing
                    captureString += "=${newPiece.uppercase()}"
                    isPromotion = true
                } else {
                    // just a capture
                }
                isCapture = true
            } else if (diffPiece == newPiece) {
                // not a capture
            } else {
                // promoting...
                captureString = "$toPosition=${newPiece.uppercase()}"
                // One square was emptied and one filled with a different letter, so this is a
                // quiet promotion such as "e8=Q".
                isPromotion = true
            }

            val boardMove: String = if (isCastle) {
                captureString = castleString
                fromPosition + toPosition
            } else if (isPromotion) {
                // Promotion appends the new piece in its FEN case, as in "e7e8Q" for white.
                fromPosition + toPosition + newPiece
            } else if (isCapture) {
                fromPosition + toPosition
            } else {
                // regular non capture move
                if (diffPiece == "p" || diffPiece == "P") {
                    captureString = toPosition
                } else if (arrayListOf("B", "R", "N", "Q").contains(diffPiece.uppercase())) {
                    // This always resolves to `ROW_AND_COLUMN`, so bishop, rook, knight and queen
                    // moves carry their full origin square, as in "Ng1f3".
                    captureString = when (rowColumnResolutionForPiece(diffPiece[0].uppercaseChar(), currentBoardArray)) {
                        RowColumn.ROW -> {
                            "${diffPiece.uppercase()}${fromPosition.substring(1, 2)}$toPosition"
                        }
                        RowColumn.COLUMN -> {
                            "${diffPiece.uppercase()}${fromPosition.substring(0, 1)}$toPosition"

                        }
                        RowColumn.ROW_AND_COLUMN -> {
                            "${diffPiece.uppercase()}$fromPosition$toPosition"

                        }
                        RowColumn.NONE -> {
                            "${diffPiece.uppercase()}$toPosition"
                        }
                    }

                } else {
                    captureString = "${diffPiece.uppercase()}$toPosition"
                }
                // Kings and pawns reach this point too. Pawns give just the destination, as in
                // "e4", and kings give "K" plus the destination.
                fromPosition + toPosition
            }

            // The board advances only on this success path, so the next call compares against this
            // position.
            fenstring = formattedInputFenString
            // The side is judged from the case of the landing piece. For castling that piece is
            // the king on king side and the rook on queen side, and both have the mover's case.
            return BoardStateInformation(captureString, boardMove, boardMove, getTurnPlaying(newPiece), fenstring)

        } else {
            return null
        }
    }

    /**
     * Returns null for an empty string or any letter not in either piece list.
     */
    private fun getTurnPlaying(piece: String): String? {
        return if (whitePieceArray.contains(piece)) "white" else if(blackPieceArray.contains(piece)) "black" else null
    }

    /**
     * Converts a flat board index into algebraic notation. Row 0 is rank 8, so index 52 gives
     * column 4 = "e" and row 6, hence rank 7-6+1 = 2 and "e2".
     */
    private fun getPositionForMove(movePosition: Int): String {
        var column = ""
        var value = ""

        try {
            // For index -1 this gives -1, the row search matches at row 0, and the column lookup
            // throws. The exception is caught, so the result stays empty.
            val columnIndex = movePosition % 8

            var rowIndex = -1
            for (index in 0 until 8) {
                val varIndex = (index * 8) + columnIndex

                if(movePosition == varIndex) {
                    rowIndex = index
                    break
                }
            }


            rowIndex = Math.abs(7-rowIndex)

            column = columnArray[columnIndex]
            value = "$column${rowIndex+1}"
        } catch (e: Exception) {
            Log.d("", "***** getPositionForMove exception: ${e.message}")
        }


        return value
    }

    /**
     * The piece type and board are not consulted.
     */
    private fun rowColumnResolutionForPiece(pieceType: Char, board: Array<Char>): RowColumn {
        return RowColumn.ROW_AND_COLUMN
    }

    /**
     * Which part of the origin square a SAN move includes to tell apart pieces of the same type.
     */
    enum class RowColumn {
        ROW,
        COLUMN,
        ROW_AND_COLUMN,
        NONE
    }
}
