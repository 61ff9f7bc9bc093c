/*
 * Builds a single compiled grammar whose rule actions write into shared fields while the input is
 * matched. getResult assembles a PgnMatch from those fields, and resetResult restores their
 * starting values. Each move is tagged with the move number and side to move at the time it was
 * read.
 */
package com.ralraria.chessup.lichess.util

import com.kotlinspirit.core.ParseException
import com.kotlinspirit.core.Rule
import com.kotlinspirit.core.Rules
import com.kotlinspirit.grammar.Grammar

/**
 * Parses one game of a PGN: tag pairs ([Name "value"]), then the movetext of move numbers ("1." or
 * "1..."), SAN moves, {comments}, $NAGs and the result ("1-0", "0-1", "1/2-1/2" or "*").
 * Missing tags read as empty strings, and a game without a result token has an empty result.
 */
class PgnMatchParser {
    /**
     * These fields are mutated by the rule actions during matching. Only five tag names are read
     * from tags, and any other tag is stored but unused.
     */
    private val parser = object : Grammar<PgnMatch>() {
        val tags = HashMap<String, String>()
        val moves = ArrayList<Move>()
        var result = ""
        var tagName = ""
        var number = 1
        var color = WHITE

        override fun getResult() = PgnMatch(
            tags["Event"] ?: "",
            tags["Site"] ?: "",
            tags["Date"] ?: "",
            tags["White"] ?: "",
            tags["Black"] ?: "",
            result,
            moves.toList()
        )

        override fun resetResult() {
            tags.clear()
            moves.clear()
            result = ""
            number = 1
            color = WHITE
        }

        override fun defineRule(): Rule<*> {
            val space = Rules.space.repeat()
            // The tag name is a run of non-space characters kept in tagName until the value action
            // stores it. For a repeated tag, the later value wins.
            val tag = Rules.str("[") + (+(Rules.char - Rules.space)) { tagName = it.toString() } + space + "\"" +
                    ((Rules.char - '"').repeat()) { tags[tagName] = it.toString() } + "\"" + space + "]"
            // The result rule must be tried before move, because move would otherwise take "1-0"
            // or "*" as a move.
            val gameResult = (Rules.str("1-0") or Rules.str("0-1") or Rules.str("1/2-1/2") or Rules.str("*")) {
                result = it.toString()
            }
            // For example, "12." sets number to 12 with white to move, and "12..." trims to "12"
            // and sets black to move.
            val moveNumber = (Rules.int + "." + -Rules.str("..")) {
                number = it.trimEnd('.').toString().toInt()
                color = if (it.endsWith("...")) BLACK else WHITE
            }
            val comment = Rules.str("{") + (Rules.char - '}').repeat() + "}"
            val nag = Rules.str("$") + Rules.int
            // A move is any run of characters without spaces or braces. For example, "1. e4 e5 2.
            // Nf3" gives (1, white, e4), (1, black, e5) and (2, white, Nf3).
            val move = (+(Rules.char - Rules.space - '{' - '}')) {
                moves.add(Move(number, color, it.toString()))
                if (color == BLACK) number++
                color = if (color == WHITE) BLACK else WHITE
            }
            // nag and moveNumber must come before move, because "$1" or "3." would otherwise match
            // as a move.
            val element = gameResult or moveNumber or comment or nag or move
            return space + (tag + space).repeat() + (element + space).repeat()
        }
    }.toRule().compile()

    /**
     * A ParseException is thrown when the input does not match the grammar.
     */
    @Throws(ParseException::class)
    fun parse(pgn: String): PgnMatch = parser.parseGetResultOrThrow(pgn)

    private companion object {
        const val WHITE = "white"
        const val BLACK = "black"
    }
}
