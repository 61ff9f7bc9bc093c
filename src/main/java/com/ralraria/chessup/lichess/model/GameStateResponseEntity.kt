/*
 * Models one game-state JSON message, mapping short wire names through @Json and leaving every
 * field nullable so partial messages still build; the moves string is split on spaces to read the
 * last move and, from the move count, the side that played it.
 */
package com.ralraria.chessup.lichess.model

import com.github.bhlangonijr.chesslib.Side
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GameStateResponseEntity(
    val type: String?,
    val moves: String?,
    @Json(name = "wtime") val whiteTime: Long?,
    @Json(name = "btime") val blackTime: Long?,
    @Json(name = "winc") val whiteIncrement: Int?,
    @Json(name = "binc") val blackIncrement: Int?,
    val status: Status?,
    val winner: String?,
    @Json(name = "wdraw") val whiteDraw: Boolean?,
    @Json(name = "bdraw") val blackDraw: Boolean?,
    @Json(name = "wtakeback") val whiteTakeBack: Boolean?,
    @Json(name = "btakeback") val blackTakeBack: Boolean?,
    val error: String?,
    val text: String?
) {
    /**
     * Returns the last space-separated token, or null when moves is null; "e2e4 e7e5" gives
     * "e7e5".
     */
    fun getMove(): String? {
        return moves?.split(" ")?.lastOrNull()
    }

    fun getMoveSide(): Side? {
        // An odd token count means white moved last: "e2e4" has 1 token, giving WHITE, and "e2e4
        // e7e5" has 2, giving BLACK.
        return moves?.split(" ")?.let { moves ->
            if (moves.size % 2 == 0) Side.BLACK else Side.WHITE
        }
    }
}
