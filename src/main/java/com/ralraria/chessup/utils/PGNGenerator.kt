/*
 * Builds PGN text for a stored game. generatePGNFromGameState collects tag values from the
 * GameModel and maps its outcome to a PGN result token. It also turns the move list into FEN
 * strings. generatePGN then writes the tag pairs in a fixed order and appends movetext built from
 * those FENs, followed by the result token. generatePgnFieldFromKey formats and escapes each tag.
 * If the game has no moves, or no FENs come back, the output is an empty string.
 */
package com.ralraria.chessup.utils

import com.ralraria.chessup.chessutils.MoveUtils
import com.ralraria.chessup.common.model.GameResultType
import com.ralraria.chessup.database.model.GameModel
import com.github.bhlangonijr.chesslib.Side

object PGNGenerator {

    /**
     * Written in place of a null White or Black player name.
     */
    private const val DEFAULT_VALUE = "?"

    /**
     * Tag names come from the enum constant names through string interpolation, so renaming a
     * constant changes the PGN output.
     */
    enum class PGNKey {
        Event,
        Site,
        Date,
        Time,
        White,
        Black,
        Result,
        Variant,
        TimeControl,
        Annotator,
        FEN
    }

    private enum class PGNResult(val annotation: String) {
        WhiteWin("1-0"),
        BlackWin("0-1"),
        Draw("1/2-1/2")
    }


    /**
     * playerGameOutCome takes priority over gameResult. It is matched against PlayerGameOutCome
     * ordinals, so YOU_WON is 0 and YOU_LOST is 1, and any other value, such as an abort, counts
     * as a draw. Without it, a WIN or LOSS is mapped through the device player's side, and a
     * missing gameResult also gives Draw. For example, LOSS with the device playing Black gives
     * 1-0.
     */
    private fun getPGNGameResult(game: GameModel): PGNResult {
        return if (game.playerGameOutCome == null) {
            return when (game.gameResult?.resultType) {
                GameResultType.WIN -> {
                    if (game.devicePlayer.side == Side.WHITE) PGNResult.WhiteWin else PGNResult.BlackWin
                }
                GameResultType.LOSS -> {
                    if (game.devicePlayer.side == Side.WHITE) PGNResult.BlackWin else PGNResult.WhiteWin
                }
                else -> PGNResult.Draw
            }
        } else {
            when (game.playerGameOutCome) {
                PlayerGameOutCome.YOU_WON.ordinal -> {
                    if (game.devicePlayer.side === Side.WHITE) PGNResult.WhiteWin else PGNResult.BlackWin
                }
                PlayerGameOutCome.YOU_LOST.ordinal -> {
                    if (game.devicePlayer.side === Side.WHITE) PGNResult.BlackWin else PGNResult.WhiteWin
                }
                else -> {
                    PGNResult.Draw
                }
            }
        }
    }

    fun generatePGNFromGameState(game: GameModel): String {
        val event = "ChessUp ${game.blePlayMode}"
        val site = "ChessUp Mobile App"
        val date = DateTimeUtil.getPGNFormatDateFromTimeStamp(game.timeStamp)
        val time = DateTimeUtil.getPGNFormatTimeFromTimeStamp(game.timeStamp)
        // Names follow the device player's side: a device playing White supplies the White name
        // and the opponent supplies the Black name.
        val whitePlayerName: String? =
            when (game.devicePlayer.side) {
                Side.WHITE -> {
                    game.devicePlayer.playerName
                }
                Side.BLACK -> {
                    game.opponentPlayer.playerName
                }
            }

        val blackPlayerName: String? =
            when (game.devicePlayer.side) {
                Side.WHITE -> {
                    game.opponentPlayer.playerName
                }
                Side.BLACK -> {
                    game.devicePlayer.playerName
                }
            }

        val result = getPGNGameResult(game = game)

        // The result is computed before this check, but it is discarded when the output is empty.
        return if (game.moves.isEmpty()) {
            ""
        } else {
            val fenStrings =
                MoveUtils.convertMovesToFens(game.startFen, game.moves.map{it.move})
            if (fenStrings.isEmpty()) {
                ""
            } else {
                // Built as seconds+increment, so a time variant of 300 seconds with a 3 second
                // increment gives 300+3.
                val timeControl = "${game.timeVariant.timeSeconds}+${game.timeVariant.incrementSeconds}"

                val annotator = "ChessUp"
                generatePGN(
                    event = event,
                    site = site,
                    date = date,
                    time = time,
                    white = whitePlayerName ?: DEFAULT_VALUE,
                    black = blackPlayerName ?: DEFAULT_VALUE,
                    result = result.annotation,
                    timeControl = timeControl,
                    annotator = annotator,
                    fenstrings = fenStrings
                )

            }
        }
    }

    /**
     * Tags are written as Event, Site, Date, Time, White, Black, Variant, TimeControl, Annotator
     * and Result. The only caller passes no variant, so Variant is always standard.
     */
    private fun generatePGN(
        event: String,
        site: String = "Chessup Mobile App",
        date: String,
        time: String,
        white: String,
        black: String,
        result: String,
        variant: String = "standard",
        timeControl: String,
        annotator: String = "ChessUp",
        fenstrings: List<String>
    ): String {
        var pgn = ""

        pgn += generatePgnFieldFromKey(
            PGNKey.Event,
            event,
        )
        pgn += generatePgnFieldFromKey(
            PGNKey.Site,
            site,
        )
        pgn += generatePgnFieldFromKey(
            PGNKey.Date,
            date,
        )
        pgn += generatePgnFieldFromKey(
            PGNKey.Time,
            time,
        )
        pgn += generatePgnFieldFromKey(
            PGNKey.White,
            white,
        )
        pgn += generatePgnFieldFromKey(
            PGNKey.Black,
            black,
        )

        pgn += generatePgnFieldFromKey(
            PGNKey.Variant,
            variant,
        )

        pgn += generatePgnFieldFromKey(
            PGNKey.TimeControl,
            timeControl,
        )

        pgn += generatePgnFieldFromKey(
            PGNKey.Annotator,
            annotator,
        )

        pgn += generatePgnFieldFromKey(
            PGNKey.Result,
            result,
        )
        // A FEN tag is added only when the game starts from a position other than the standard
        // initial setup.
        if (fenstrings.isNotEmpty() && fenstrings[0] != "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1") {
            pgn += generatePgnFieldFromKey(
                PGNKey.FEN,
                fenstrings[0],
            )
        }
        // A blank line separates the tag section from the movetext.
        pgn += "\n"

        pgn += PGNGenerationFromFenString.generatePGNFromFenStrings(fenstrings)

        // The result token is appended again after the moves, so it ends the movetext as well as
        // appearing in the Result tag.
        pgn += result


        return pgn
    }


    private fun generatePgnFieldFromKey(key: PGNKey, value: String): String {
        // Backslashes are escaped before quotes; in the other order, the backslashes added for
        // quotes would be doubled. For example, the name a"b becomes [White "a\"b"].
        return "[$key \"${value.replace("\\", "\\\\").replace("\"", "\\\"")}\"]\n"
    }

    /**
     * Even indices start a move number: index 0 gives 1. e4, index 1 gives e5, and index 2 gives
     * 2. and the next move. A newline goes before the entry whose length pushes the running count
     * past the limit, and the count then restarts at zero.
     */
    private fun generateMoves(moveArray: List<String>): String {
        var movesString = ""
        var currentLineCount = 0
        for ((index, value) in moveArray.withIndex()) {
            val move = filterEpSuffix(value)
            val string: String = if (index % 2 == 0) {
                "${(index / 2) + 1}. $move "
            } else {
                "$move "
            }
            currentLineCount += string.length
            if (currentLineCount > MAX_LINE_CHARACTER_LIMIT) {
                movesString += "\n"
                currentLineCount = 0
            }
            movesString += string
        }
        return movesString
    }

    private fun filterEpSuffix(value: String) : String {
        // Removes every (ep) occurrence, so exd6(ep) becomes exd6.
        val finalValue = if (value.contains("(ep)")) value.replace("(ep)","") else value
        return finalValue
    }


}

/**
 * Declared at top level and private, so only this file can see it.
 */
private const val MAX_LINE_CHARACTER_LIMIT = 80
