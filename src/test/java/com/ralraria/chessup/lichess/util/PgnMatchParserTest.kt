/*
 * Parses one PGN game with PgnMatchParser and checks its tags and moves. It then checks that
 * LichessExportedGame.resultFromPgn reports each game's result when several games are joined, and
 * that an unclosed brace comment raises ParseException at a known position.
 */
package com.ralraria.chessup.lichess.util

import com.ralraria.chessup.lichess.model.LiChessGameStatus
import com.ralraria.chessup.lichess.model.LichessExportedGame
import com.kotlinspirit.core.ParseException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class PgnMatchParserTest {
    /**
     * The sample adds noise the parser must skip: a [%clk] brace comment, a $1 glyph (written
     * ${'$'}1 because $ starts a Kotlin template), a bracket inside a tag value, commas in names,
     * and movetext split across lines.
     */
    private val pgn = """
        [Event "Rated Blitz game"]
        [Site "https://lichess.example/abc"]
        [Date "2024.01.02"]
        [White "Doe, J."]
        [Black "Roe, R."]
        [WhiteElo "2[1]83"]

        1. e4 { [%clk 0:03:00] } 1... e5 2. Nf3 Nc6 ${'$'}1 3. O-O-O
        Qxf7# 1-0
        """.trimIndent()

    @Test
    fun tagsAndMovetextParse() {
        val match = PgnMatchParser().parse(pgn)
        assertEquals("Rated Blitz game", match.event)
        assertEquals("https://lichess.example/abc", match.site)
        assertEquals("2024.01.02", match.date)
        assertEquals("Doe, J.", match.white)
        assertEquals("Roe, R.", match.black)
        assertEquals("1-0", match.result)
        // The "1..." marker, the comment and the glyph yield no moves. Each Move holds its number,
        // side and SAN.
        assertEquals(
            listOf(
                Move(1, "white", "e4"), Move(1, "black", "e5"), Move(2, "white", "Nf3"),
                Move(2, "black", "Nc6"), Move(3, "white", "O-O-O"), Move(3, "black", "Qxf7#")
            ),
            match.moves
        )
    }

    @Test
    fun exportedGamesGiveTheirResults() {
        // Three games are separated by blank lines, and the last one ends in "*".
        val two = "$pgn\n\n[Event \"b\"]\n\n1. d4 d5 2. c4 0-1\n\n[Event \"c\"]\n\n1. d4 *\n"
        assertEquals("1-0, 0-1, *", LichessExportedGame(null, two, LiChessGameStatus.Mate).resultFromPgn())
        // movetext wrapped without trailing spaces keeps its line breaks between tokens
        assertEquals("1/2-1/2", LichessExportedGame(null, "[Event \"d\"]\n\n1. e4 e5\n1/2-1/2\n", LiChessGameStatus.Draw).resultFromPgn())
    }

    @Test
    fun unclosedCommentThrows() {
        val e = assertThrows(ParseException::class.java) { PgnMatchParser().parse("[Event \"x\"]\n1. e4 { no end") }
        // 18 is the offset of the unclosed "{": 11 tag characters, a newline, then "1. e4 ".
        assertEquals(18, e.seek)
    }
}
