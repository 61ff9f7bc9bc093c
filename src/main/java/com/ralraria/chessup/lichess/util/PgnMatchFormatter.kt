/*
 * Renders a PgnMatch as PGN text: five tag lines, then on the next line the movetext, wrapped
 * before any token that would pass MAX_LINE_CHARS.
 */
package com.ralraria.chessup.lichess.util

import kotlin.text.trimIndent

class PgnMatchFormatter {
    fun format(match: PgnMatch) = "${attributes(match)}\n${moves(match)}"
    fun attributes(match: PgnMatch) = """
        [Event "${match.event}"]
        [Site "${match.site}"]
        [Date "${match.date}"]
        [White "${match.white}"]
        [Black "${match.black}"]
        """.trimIndent()
    /**
     * Each token (separating space, move number, its space, move text) is checked against col
     * before it is appended, so breaks fall between tokens; e.g. moves e4, e5 give "1. e4 e5" and
     * an empty list gives "".
     */
    fun moves(match: PgnMatch): String {
        var col = 0
        val ret = StringBuilder()
        for (halfmove in 0..match.moves.lastIndex) {
            // Integer division pairs half-moves, so indices 2 and 3 both give number 2.
            val number = halfmove / 2 + 1

            if (halfmove > 0) {
                // A wrapped separator space lands at the start of the new line.
                if (col + 1 > MAX_LINE_CHARS) {
                    ret.append("\n")
                    col = 0
                }
                col += 1
                ret.append(" ")
            }

            // Only White's half-move carries the move number; Black's reply follows it.
            if (halfmove % 2 == 0) {
                val moveNumber = "$number."
                if (col + moveNumber.length > MAX_LINE_CHARS) {
                    ret.append("\n")
                    col = 0
                }
                col += moveNumber.length
                ret.append(moveNumber)

                if (col + 1 > MAX_LINE_CHARS) {
                    ret.append("\n")
                    col = 0
                }
                col += 1
                ret.append(" ")
            }

            val moveText = match.moves[halfmove].text
            if (col + moveText.length > MAX_LINE_CHARS) {
                ret.append("\n")
                col = 0
            }
            col += moveText.length
            ret.append(moveText)
        }
        return ret.toString()
    }

    companion object {
        private const val MAX_LINE_CHARS = 74
    }
}
