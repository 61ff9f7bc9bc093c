/*
 * Declares the Lichess HTTP calls the app makes as a Retrofit interface: reading the account and
 * other users, sending and answering challenges, and playing board games. Each call is a suspend
 * function whose reply comes wrapped in a Result, so callers branch on success or failure instead
 * of catching exceptions. No method takes a token, so any authorization has to come from the HTTP
 * client this interface is bound to.
 */
package com.ralraria.chessup.lichess.data

import com.ralraria.chessup.BuildConfig
import com.ralraria.chessup.lichess.model.ChallengeRequestEntity
import com.ralraria.chessup.lichess.model.DeclineRequestWithReasonEntity
import com.ralraria.chessup.lichess.model.LiChessProfileEntity
import com.ralraria.chessup.lichess.model.LichessExportedGame
import com.ralraria.chessup.lichess.model.LichessGameMoves
import com.ralraria.chessup.lichess.model.LichessOngoingGamesResponse
import com.ralraria.chessup.lichess.model.LichessSuccessResponse
import com.ralraria.chessup.lichess.model.LichessUserStatusData
import com.ralraria.chessup.lichess.model.PerformanceStatistics

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The value is read from the generated build configuration, so the host can differ between build
 * variants. Relative paths below resolve against it.
 */
val LICHESS_BASE_URL: String = BuildConfig.LICHESS_BASE_URL

interface LichessApi {
    @GET("api/account")
    suspend fun getProfile(
        @Header("Accept") accept: String = "application/json",
    ): Result<LiChessProfileEntity?>

    @GET("api/user/{lichessId}/perf/{perf}")
    suspend fun getUserPerformanceStatistics(
        @Path("lichessId") lichessId: String,
        @Path("perf") performanceType: String,
    ): Result<PerformanceStatistics>

    /**
     * The challengee is in the path.
     * The challenger is the authenticated user, so we never specify it.
     */
    @POST("api/challenge/{username}")
    suspend fun createChallenge(
        @Path("username") username: String,
        @Body challenge: ChallengeRequestEntity,
        @Header("Accept") accept: String = "application/json",
    ): Result<ResponseBody>

    @GET("api/account/playing")
    suspend fun getOngoingGames(): Result<LichessOngoingGamesResponse?>

    @POST("api/challenge/{challengeId}/cancel")
    suspend fun cancelChallenge(
        @Path("challengeId") challengeId: String,
    ): Result<LichessSuccessResponse?>

    @POST("api/challenge/{challengeId}/accept")
    suspend fun acceptChallenge(
        @Path("challengeId") challengeId: String,
    ): Result<LichessSuccessResponse?>

    @POST("api/challenge/{challengeId}/decline")
    suspend fun declineChallenge(
        @Path("challengeId") challengeId: String,
    ): Result<LichessSuccessResponse?>

    /**
     * This uses the same endpoint as declineChallenge; the only difference is the JSON body
     * carrying the reason.
     */
    @POST("api/challenge/{challengeId}/decline")
    suspend fun declineChallengeWithReason(
        @Path("challengeId") challengeId: String,
        @Body reason: DeclineRequestWithReasonEntity,
    ): Result<LichessSuccessResponse?>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * part of LICHESS_BASE_URL. The body comes back raw for the caller to parse.
     */
    @GET("/api/rel/following")
    suspend fun getFollowingUsers(): Result<ResponseBody>

    /**
     * This path is also rooted at the host by its leading slash. All ids travel in the single
     * query string, and the reply is deserialized as a list of status entries.
     */
    @GET("/api/users/status")
    suspend fun getRealTimeUserStatus(
        @Query("ids") ids: String,
    ): Result<List<LichessUserStatusData>>

    /**
     * The defaults ask for JSON with the game's PGN included in it. importGame sends this
     * identical request but deserializes the reply as LichessExportedGame instead.
     */
    @GET("game/export/{gameId}")
    suspend fun getGameMoves(
        @Path("gameId") gameId: String,
        @Header("Accept") accept: String = "application/json",
        @Query("pgnInJson") pgnInJson: Boolean = true,
    ): Result<LichessGameMoves?>

    @POST("api/board/game/{gameId}/resign")
    suspend fun resignGame(
        @Path("gameId") gameId: String,
    ): Result<LichessSuccessResponse?>

    @POST("api/board/game/{gameId}/abort")
    suspend fun abortGame(
        @Path("gameId") gameId: String,
    ): Result<LichessSuccessResponse?>

    @POST("api/board/game/{gameId}/claim-victory")
    suspend fun claimVictory(
        @Path("gameId") gameId: String,
    ): Result<LichessSuccessResponse>

    @POST("api/board/game/{gameId}/draw/yes")
    suspend fun acceptDraw(
        @Path("gameId") gameId: String,
    ): Result<LichessSuccessResponse?>

    /**
     * This sends exactly the same request as acceptDraw, so the two differ only in name and in
     * whether the Result may hold null.
     */
    @POST("api/board/game/{gameId}/draw/yes")
    suspend fun offerDraw(
        @Path("gameId") gameId: String,
    ): Result<LichessSuccessResponse>

    @POST("api/board/game/{gameId}/draw/no")
    suspend fun declineDraw(
        @Path("gameId") gameId: String,
    ): Result<LichessSuccessResponse>

    /**
     * Retrofit encodes each value as a path segment, so the move string is placed in the URL, not
     * in a body.
     */
    @POST("api/board/game/{gameId}/move/{move}")
    suspend fun sendMove(
        @Path("gameId") gameId: String,
        @Path("move") move: String,
    ): Result<LichessSuccessResponse?>

    @GET("game/export/{gameId}")
    suspend fun importGame(
        @Path("gameId") gameId: String,
        @Header("Accept") accept: String = "application/json",
        @Query("pgnInJson") pgnInJson: Boolean = true,
    ): Result<LichessExportedGame>

    companion object {
        const val READ_TIMEOUT_SECONDS = 60L
    }
}
