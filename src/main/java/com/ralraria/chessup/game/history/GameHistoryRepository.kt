/*
 * Contract for storing and loading finished chess games of two kinds: ordinary games and board
 * games. Each kind has a cached read, a refresh call, a paged network call and a canLoadMore
 * check. Observers read the current lists through boardGames and savedGames, and effectGamesLoaded
 * tells them which kind has finished loading. Games whose save failed are stored as
 * FailedSaveGameModel records and read back through getFailedSavedGames. Helper methods convert
 * local game and player models into the network types that saveBoardGamesToServer takes.
 */
package com.ralraria.chessup.game.history

import com.ralraria.chessup.common.model.MoveHistoryItem
import com.ralraria.chessup.common.model.PlayerModel
import com.ralraria.chessup.database.model.BoardGameModel
import com.ralraria.chessup.database.model.FailedSaveGameModel
import com.ralraria.chessup.database.model.GameModel
import com.ralraria.chessup.game.history.network.BoardGameNetworkModel
import com.ralraria.chessup.game.history.network.GameNetworkModel
import com.ralraria.chessup.game.history.network.Player
import com.github.bhlangonijr.chesslib.Piece
import com.github.bhlangonijr.chesslib.Side
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface GameHistoryRepository {

    val boardGames: StateFlow<List<BoardGameModel>>

    val savedGames: StateFlow<List<GameModel>>

    /**
     * SharedFlow of one-off events, so late subscribers do not receive a held latest value the way
     * StateFlow readers do.
     */
    val effectGamesLoaded: SharedFlow<GameLoadedEffect>

    suspend fun getCachedBoardGames(): List<BoardGameModel>

    suspend fun getCachedNetworkGames(): List<GameModel>

    suspend fun refreshNetworkBoardGames(): List<BoardGameModel>

    suspend fun getPagedNetworkBoardGames(): List<BoardGameModel>

    suspend fun refreshNetworkGames(): List<GameModel>

    suspend fun getPagedNetworkGames(): List<GameModel>

    fun canLoadMoreNetworkBoardGames(): Boolean

    fun canLoadMoreNetworkGames(): Boolean

    /**
     * Returns null when no board game has the given id.
     */
    suspend fun findBoardGameById(gameId: String): BoardGameModel?

    suspend fun findGameById(gameId: String): GameModel?

    fun saveCompletedGame(game: GameModel)

    fun saveCompletedBoardGames(games: List<GameModel>)

    fun saveFailedSaveGame(game: FailedSaveGameModel)

    suspend fun getFailedSavedGames(): List<FailedSaveGameModel>

    /**
     * isBoardGame tells which kind of game gameId refers to, and the result is nullable, so
     * callers must handle getting no game back.
     */
    suspend fun saveAnalysisData(
        gameId: String,
        moves: List<MoveHistoryItem>,
        isBoardGame: Boolean
    ): GameModel?

    suspend fun deleteSavedGame(gameId: String, isBoardGame: Boolean)

    suspend fun saveBoardGamesToServer(
        boardGameNetworkModel: BoardGameNetworkModel,
        gameModelList: List<GameNetworkModel>
    )

    /**
     * Builds the per-game network models that are passed as gameModelList to
     * saveBoardGamesToServer.
     */
    fun generateGameNetworkModelFromGameModel(game: GameModel): GameNetworkModel
    /**
     * Takes the game's side to move and its captured pieces as well as the player, so the returned
     * Player depends on the game state.
     */
    fun convertPlayerModelToPlayer(
        playerModel: PlayerModel,
        isHostPlayer: Boolean,
        turnSide: Side,
        game: GameModel,
        captures: List<Piece>
    ): Player

    /**
     * Both cases are singleton objects that carry no data, so subscribers tell them apart only by
     * type.
     */
    sealed class GameLoadedEffect {
        object BoardGames : GameLoadedEffect()
        object NetworkGames : GameLoadedEffect()
    }
}
