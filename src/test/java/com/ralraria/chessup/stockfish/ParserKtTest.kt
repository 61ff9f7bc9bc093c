/*
 * Checks parseStockfishSuggestionsArray, which turns engine report lines made of "key: value"
 * fields into StockfishMoveSuggestionData. It fills the centipawn or the mate score and leaves the
 * other null. On a line it cannot match, it throws kotlinspirit's ParseException, carrying the
 * failing offset and an error code.
 */
package com.ralraria.chessup.stockfish

import com.kotlinspirit.core.ParseException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class ParserKtTest {
    @Test
    fun engineLinesParseWithMateOrCentipawns() {
        // Leading and trailing spaces and a negative mate score are accepted.
        val lines = listOf(
            "  depth: 12 selDepth: 14 multipv: 2 mate: -3 calScore: M-3 moves: d1h5 g7g6 ",
            "depth: 20 selDepth: 28 multipv: 1 cp: 35 calScore: 0.35 moves: e2e4 e7e5 g1f3"
        )
        assertEquals(
            listOf(
                StockfishMoveSuggestionData(12, 14, 2, null, -3, "M-3", listOf("d1h5", "g7g6")),
                // the mate of the line before does not carry over
                StockfishMoveSuggestionData(20, 28, 1, 35, null, "0.35", listOf("e2e4", "e7e5", "g1f3"))
            ),
            lines.parseStockfishSuggestionsArray()
        )
    }

    @Test
    fun lineWithoutScoreParses() {
        // With neither cp nor mate present, both scores are null and calScore keeps its raw text
        // "x".
        val data = listOf("depth: 1 selDepth: 1 multipv: 3 calScore: x moves: a7a8q").parseStockfishSuggestionsArray()
        assertEquals(StockfishMoveSuggestionData(1, 1, 3, null, null, "x", listOf("a7a8q")), data.single())
    }

    @Test
    fun malformedLineThrowsWithPosition() {
        val e = assertThrows(ParseException::class.java) {
            listOf("depth: 20 selDepth: x multipv: 1 cp: 5 calScore: 1 moves: e2e4").parseStockfishSuggestionsArray()
        }
        // Offset 20 is the "x" after "selDepth: ", the first character that cannot start an int.
        assertEquals(20, e.seek)
        assertEquals(2, e.errorCode) // INVALID_INT

        val trailing = assertThrows(ParseException::class.java) {
            listOf("depth: 2 selDepth: 2 multipv: 1 cp: 5 calScore: 1 moves: e2e4  e7e5").parseStockfishSuggestionsArray()
        }
        // The double space ends the move list after e2e4, so the text from offset 63, where e7e5
        // begins, is left unmatched.
        assertEquals(21, trailing.errorCode) // WHOLE_STRING_DOES_NOT_MATCH after the spaces
        assertEquals(63, trailing.seek)
    }
}
