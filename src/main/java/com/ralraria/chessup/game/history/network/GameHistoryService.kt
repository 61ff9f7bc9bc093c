/*
 * Declares the Retrofit endpoints for reading, saving, updating and deleting a user's game
 * history, split into completed games and imported board games. Every call is a suspending POST
 * that sends a request object as the body plus an Authorization header. Callers normally leave the
 * header out, so the default argument calls AppSession.getAuthHeader() again on each call rather
 * than reusing a stored value.
 */
package com.ralraria.chessup.game.history.network

import com.ralraria.chessup.common.data.AppSession
import com.ralraria.chessup.common.model.BooleanResponseEntity
import com.ralraria.chessup.common.model.GetPagedUserRequestEntity
import com.ralraria.chessup.common.model.GetUserRequestEntity
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface GameHistoryService {
    // Completed Games
    @POST("users/getCompletedGames")
    suspend fun getCompletedGames(
        @Body user: GetUserRequestEntity,
        @Header("Authorization") auth: String = AppSession.getAuthHeader(),
    ):
            Result<List<GameNetworkModel>>

    /**
     * Saving sends the whole GameNetworkModel as the body, and the answer comes back as a
     * BooleanResponseEntity rather than a plain Boolean.
     */
    @POST("users/saveCompletedGame")
    suspend fun saveCompletedGame(
        @Body game: GameNetworkModel,
        @Header("Authorization") auth: String = AppSession.getAuthHeader(),
    ):
            Result<BooleanResponseEntity>

    /**
     * Sends only the analysis update for a game that is already saved, as an
     * AnalyzedMoveUpdateRequest, and keeps the server's reply as a raw String.
     */
    @POST("users/updateAnalyzedGame")
    suspend fun saveUpdateMoveAnalysis(
        @Body analysisInfo: AnalyzedMoveUpdateRequest,
        @Header("Authorization") auth: String = AppSession.getAuthHeader(),
    ):
            Result<String>

    // Board Games
    @POST("users/getImportedBoardGames")
    suspend fun getCompletedBoardGames(
        @Body user: GetUserRequestEntity,
        @Header("Authorization") auth: String = AppSession.getAuthHeader(),
    ):
            Result<List<GameNetworkModel>>

    /**
     * Imported board games are saved as a BoardGameNetworkModel, but the fetch above returns
     * GameNetworkModel items, so the written and read shapes differ.
     */
    @POST("users/saveNewImportedBoardGames")
    suspend fun saveCompletedBoardGames(
        @Body game: BoardGameNetworkModel,
        @Header("Authorization") auth: String = AppSession.getAuthHeader(),
    ):
            Result<BooleanResponseEntity>

    @POST("users/updateAnalyzedImportedGame")
    suspend fun saveUpdateMoveAnalysisBoardGame(
        @Body analysisInfo: AnalyzedMoveUpdateRequest,
        @Header("Authorization") auth: String = AppSession.getAuthHeader(),
    ):
            Result<String>

    // Paged Endpoints
    @POST("users/getPagedImportedBoardGames")
    suspend fun getPagedImportedBoardGames(
        @Body user: GetPagedUserRequestEntity,
        @Header("Authorization") auth: String = AppSession.getAuthHeader(),
    ):
            Result<PagedGameResponse>

    /**
     * The paged variants take GetPagedUserRequestEntity and return a PagedGameResponse instead of
     * a bare list, so history can be fetched one page at a time.
     */
    @POST("users/getPagedCompletedGames")
    suspend fun getPagedCompletedGames(
        @Body user: GetPagedUserRequestEntity,
        @Header("Authorization") auth: String = AppSession.getAuthHeader(),
    ):
            Result<PagedGameResponse>

    // Delete Methods
    @POST("users/deleteImportedGame")
    suspend fun deleteCompletedBoardGame(
        @Body gameInfo: DeleteGameRequest,
        @Header("Authorization") auth: String = AppSession.getAuthHeader(),
    ):
            Result<String>

    /**
     * Deletion is also a POST, sending a DeleteGameRequest body.
     */
    @POST("users/deleteCompletedGame")
    suspend fun deleteCompletedGame(
        @Body gameInfo: DeleteGameRequest,
        @Header("Authorization") auth: String = AppSession.getAuthHeader(),
    ):
            Result<String>
}
