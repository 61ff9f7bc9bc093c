/*
 * Builds a four-move game that the device player won with black against an AI opponent. It then
 * checks the PGN the generator returns, with the tags parsed into a map and the move text read
 * from the end.
 */
package com.ralraria.chessup.utils

import com.github.bhlangonijr.chesslib.Side
import com.ralraria.chessup.common.model.EloLevelType
import com.ralraria.chessup.common.model.HintLimit
import com.ralraria.chessup.common.model.MoveHistoryItem
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.PlayerModel
import com.ralraria.chessup.common.model.TimeVariant
import com.ralraria.chessup.database.model.GameModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The PGN the history card shares and copies (J21). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PGNGeneratorTest {
    @Test
    fun aGameWonWithBlackAgainstTheEngineGivesItsTagsMovesAndResult() {
        // Both players share the same hint settings; only name and side differ.
        fun player(name: String, side: Side) = PlayerModel(playerName = name, side = side, hintLimit = HintLimit.THREE, hintCount = 0, timeRemaining = 0)
        // Moves carry only their coordinate strings. fenString is blank, and the start FEN is the
        // standard initial position.
        val game = GameModel(
            moves = listOf("e2e4", "e7e5", "g1f3", "b8c6").map { MoveHistoryItem(move = it) }, takeBacks = null, fenString = "",
            selectedOpponentType = OpponentType.AI, devicePlayer = player("me", Side.BLACK), opponentPlayer = player("Stockfish", Side.WHITE),
            timeVariant = TimeVariant.TV3_2, hintLimit = HintLimit.THREE, eloLevelType = EloLevelType.Default, timeStamp = 1_700_000_000_000,
            playerGameOutCome = PlayerGameOutCome.YOU_WON.ordinal, startFen = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1"
        )
        val pgn = PGNGenerator.generatePGNFromGameState(game)
        // Each tag line maps the name before the first space to the value between the first and
        // last quote. For example, [Result "0-1"] gives Result to 0-1.
        val tags = pgn.lines().filter { it.startsWith("[") }.associate { it.substringAfter("[").substringBefore(" ") to it.substringAfter("\"").substringBeforeLast("\"") }
        assertEquals("ChessUp PLAY_STOCKFISH_AI", tags["Event"])
        assertEquals("Stockfish", tags["White"])
        assertEquals("me", tags["Black"])
        // The device player is black and won, so the result is 0-1.
        assertEquals("0-1", tags["Result"])
        assertEquals("180+2", tags["TimeControl"])
        assertTrue(tags["Time"]!!.matches(Regex("\\d\\d:\\d\\d:\\d\\d")))
        // Giving the standard start position as startFen must not add a FEN tag.
        assertTrue("FEN" !in tags)
        // pieces keep their full origin square (rowColumnResolutionForPiece), pawns and the result are plain
        assertTrue(pgn, pgn.trimEnd().endsWith("1. e4 e5 2. Ng1f3 Nb8c6 0-1"))
    }
}
