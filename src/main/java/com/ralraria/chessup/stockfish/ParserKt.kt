/*
 * Parses lines shaped as "depth: N selDepth: N multipv: N [mate: N] [cp: N] calScore: S moves: m1
 * m2 ..." into StockfishMoveSuggestionData. One grammar object fills its mutable properties as
 * each rule matches, then builds the result from them. The compiled parser lets spaces surround
 * the line, and the public extension maps every string through it, throwing on the first line that
 * does not match.
 */
@file:JvmName("ParserKt")

package com.ralraria.chessup.stockfish

import com.kotlinspirit.core.Rule
import com.kotlinspirit.core.Rules
import com.kotlinspirit.grammar.Grammar

private val suggestionRule = object : Grammar<StockfishMoveSuggestionData>() {

    var depth: Int = 0
    var selDepth: Int = 0
    var multipv: Int = 0
    var calScore: String = ""
    var moves: List<String> = listOf()

    var centiPawnScore: Int? = null
    var mateScore: Int? = null

    override fun getResult(): StockfishMoveSuggestionData =
        StockfishMoveSuggestionData(
            depth,
            selDepth,
            multipv,
            centiPawnScore,
            mateScore,
            calScore,
            moves
        )

    // Only the optional scores need clearing, because every other field is set by every successful
    // match; without this, a line lacking mate or cp would keep the previous line's value.
    override fun resetResult() {
        centiPawnScore = null
        mateScore = null
    }

    override fun defineRule(): Rule<*> {
        val calScoreStringRule = +Rules.char.minus(' ')
        // Non-space tokens separated by single spaces, so "e2e4 e7e5" yields two moves.
        val moveStringRule = (+Rules.char.minus(' ')) % ' '
        // Mate and cp are each optional, but when both appear mate must come first.
        return Rules.str("depth: ") + Rules.int { depth = it } +
                " selDepth: " + Rules.int { selDepth = it } +
                " multipv: " + Rules.int { multipv = it } +
                -(Rules.str(" mate: ") + Rules.int { mateScore = it }) +
                -(Rules.str(" cp: ") + Rules.int { centiPawnScore = it }) +
                " calScore: " + calScoreStringRule { calScore = it.toString() } +
                " moves: " + moveStringRule { moves = it.map { move -> move.toString() } }
    }
}.toRule()

private val parser = (suggestionRule).quoted(Rules.space.repeat()).compile()

// -----------------------------------
// ------------- Public APIs ----------
// -----------------------------------

public fun List<String>.parseStockfishSuggestionsArray(): List<StockfishMoveSuggestionData> =
    this.map { parser.parseGetResultOrThrow(it) }
