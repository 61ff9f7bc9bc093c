// Stand-in for Lichess (not reachable here): one Board API game, its rules (io.github.wolfraam:chessgame), clocks and the JSON Lichess sends about it.
package standin.lichess

import io.github.wolfraam.chessgame.ChessGame
import io.github.wolfraam.chessgame.board.Side
import io.github.wolfraam.chessgame.notation.NotationType
import io.github.wolfraam.chessgame.pgn.PGNExporter
import io.github.wolfraam.chessgame.pgn.PgnTag
import io.github.wolfraam.chessgame.result.ChessGameResultType
import io.github.wolfraam.chessgame.result.DrawType
import java.io.ByteArrayOutputStream

/** A player: the app's account or one the stand-in plays; [answer] is how a stand-in player answers challenges (accept, decline, or null: never). */
class Player(val id: String, val name: String, val rating: Int, val online: Boolean = true, val answer: String? = null)

/** Lichess's speed of a clock: estimated duration = limit + 40 * increment seconds. */
fun speedOf(limitSeconds: Int, incrementSeconds: Int): String = (limitSeconds + 40 * incrementSeconds).let {
    when { it < 180 -> "bullet"; it < 480 -> "blitz"; it < 1500 -> "rapid"; else -> "classical" }
}

class StandInGame(val id: String, val white: Player, val black: Player, val rated: Boolean,
                  private val limitSeconds: Int, private val incrementSeconds: Int, val source: String) {
    val chess = ChessGame()
    val speed = speedOf(limitSeconds, incrementSeconds)
    var status = "started"
        private set
    var winner: String? = null
        private set
    /** Colour ("white"/"black") that offers a draw, if any. */
    var drawOffer: String? = null
    /** The stand-in player has left the game (opponentGone), so its opponent may claim victory. */
    var gone = false
    private val clock = mutableMapOf("white" to limitSeconds * 1000L, "black" to limitSeconds * 1000L)
    private var lastMoveAt = System.currentTimeMillis()
    val boardStreams = mutableListOf<Ndjson>()

    val over get() = status != "started"
    val moves: List<String> get() = chess.getNotationList(NotationType.UCI)
    fun colorOf(p: Player) = if (p.id == white.id) "white" else "black"
    fun opponentOf(p: Player) = if (p.id == white.id) black else white
    fun toMove(): Player = if (chess.sideToMove == Side.WHITE) white else black

    /** Plays [uci] for [p]: its turn, a legal move; runs its clock (from the second move on) and sees whether the game ends. */
    fun play(p: Player, uci: String) {
        check(!over && toMove().id == p.id) { "Not your turn, or game already over" }
        val move = chess.getMove(NotationType.UCI, uci)
        val color = colorOf(p)
        val now = System.currentTimeMillis()
        if (moves.size >= 2) clock[color] = clock.getValue(color) - (now - lastMoveAt)
        lastMoveAt = now
        if (clock.getValue(color) < 0) return end("outoftime", other(color))
        clock[color] = clock.getValue(color) + incrementSeconds * 1000L
        chess.playMove(move)
        drawOffer = null
        val result = chess.gameResult ?: return
        when (result.chessGameResultType) {
            ChessGameResultType.WHITE_WINS -> end("mate", "white")
            ChessGameResultType.BLACK_WINS -> end("mate", "black")
            else -> end(if (result.drawType == DrawType.STALE_MATE) "stalemate" else "draw", null)
        }
    }

    /** A legal move for the side to move, picked plainly: a mate if there is one, else a capture, else any. */
    fun reply(): String {
        val legal = chess.legalMoves.shuffled()
        val mate = legal.firstOrNull { m -> chess.clone().also { it.playMove(m) }.gameResult?.chessGameResultType.let { it != null && it != ChessGameResultType.DRAW } }
        val move = mate ?: legal.firstOrNull { chess.getPiece(it.to) != null } ?: legal.first()
        return chess.getNotation(NotationType.UCI, move)
    }

    fun end(status: String, winner: String?) {
        this.status = status
        this.winner = winner
    }

    fun other(color: String) = if (color == "white") "black" else "white"

    fun state(): Map<String, Any?> = mapOf(
        "type" to "gameState", "moves" to moves.joinToString(" "),
        "wtime" to clock["white"], "btime" to clock["black"], "winc" to incrementSeconds * 1000, "binc" to incrementSeconds * 1000,
        "status" to status, "winner" to winner,
        "wdraw" to (drawOffer == "white").takeIf { it }, "bdraw" to (drawOffer == "black").takeIf { it },
    )

    private fun side(p: Player) = mapOf("id" to p.id, "name" to p.name, "rating" to p.rating, "provisional" to false)

    fun full(): Map<String, Any?> = mapOf(
        "type" to "gameFull", "id" to id, "rated" to rated, "speed" to speed, "perf" to mapOf("name" to speed),
        "variant" to VARIANT, "clock" to mapOf("initial" to limitSeconds * 1000, "increment" to incrementSeconds * 1000),
        "createdAt" to lastMoveAt, "white" to side(white), "black" to side(black), "initialFen" to "startpos", "state" to state(),
    )

    /** The game as the event stream and api/account/playing show it to [p]. */
    fun seenBy(p: Player): Map<String, Any?> {
        val color = colorOf(p)
        val opponent = opponentOf(p)
        return mapOf(
            "gameId" to id, "fullId" to id + "wxyz", "id" to id, "color" to color, "fen" to chess.fen,
            "hasMoved" to moves.indices.any { (it % 2 == 0) == (color == "white") }, "isMyTurn" to (!over && toMove().id == p.id),
            "lastMove" to (moves.lastOrNull() ?: ""), "opponent" to mapOf("id" to opponent.id, "username" to opponent.name, "rating" to opponent.rating),
            "perf" to speed, "speed" to speed, "rated" to rated, "secondsLeft" to clock.getValue(color) / 1000, "source" to source,
            "variant" to VARIANT, "compat" to mapOf("bot" to false, "board" to true), "status" to mapOf("name" to status), "winner" to winner,
        )
    }

    /** game/export/{id} as JSON with the PGN in it. */
    fun export(): Map<String, Any?> {
        chess.setPgnTag(PgnTag.EVENT, "${if (rated) "Rated" else "Casual"} $speed game")
        chess.setPgnTag(PgnTag.SITE, "https://lichess.org/$id")
        chess.setPgnTag(PgnTag.WHITE, white.name)
        chess.setPgnTag(PgnTag.BLACK, black.name)
        chess.setPgnTag(PgnTag.RESULT, when (winner) { "white" -> "1-0"; "black" -> "0-1"; else -> if (over) "1/2-1/2" else "*" })
        val pgn = ByteArrayOutputStream().also { PGNExporter(it).write(chess) }.toString(Charsets.UTF_8)
        return mapOf("id" to id, "rated" to rated, "variant" to "standard", "speed" to speed, "perf" to speed,
            "status" to status, "winner" to winner, "moves" to moves.joinToString(" "), "pgn" to pgn)
    }

    companion object {
        val VARIANT = mapOf("key" to "standard", "name" to "Standard", "short" to "Std")
    }
}
