/*
 * Retrofit suspend call that sends a FEN query to the /lichess path and returns the opening
 * wrapped in Result.
 */
package com.ralraria.chessup.game.history.network

import retrofit2.http.GET
import retrofit2.http.Query

interface LichessExplorerService{

    @GET("/lichess")
    suspend fun getOpening(
        @Query("fen") fen: String = "",
    ): Result<GameOpeningModel>

    companion object {
        const val READ_TIMEOUT_SECONDS = 5L
    }
}
