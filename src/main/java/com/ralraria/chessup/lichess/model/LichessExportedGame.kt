/*
 * Holds one exported game's winner, PGN text and status; @JsonClass asks Moshi for an adapter to
 * decode it.
 */
package com.ralraria.chessup.lichess.model

import com.ralraria.chessup.lichess.util.PgnFileSplitter
import com.ralraria.chessup.lichess.util.PgnMatchParser
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LichessExportedGame(
    val winner: String?,
    val pgn: String,
    val status: LiChessGameStatus
) {
    /**
     * Splits the PGN into separate games, parses each one, and joins their results with a comma
     * and a space, so a PGN holding two games yields both results in a single string.
     */
    fun resultFromPgn(): String {
        val splitter = PgnFileSplitter()
        val matchParser = PgnMatchParser()

        return splitter.split(pgn)
            .map { matchParser.parse(it) }
            .joinToString { it.result }
    }

}
