/*
 * Keeps a signed-in user's completed games and imported board games in step between a remote
 * game-history service and three local tables: regular games, board games and failed uploads. Each
 * list is published through a state flow, and a shared effect flow is tagged with the list that
 * just changed. Each list has its own page counter and "more" flag, shared by its refresh and
 * paged-load methods, so a refresh must reset them before more pages are requested. Outgoing games
 * are turned into GameNetworkModel by reloading saved FEN strings into a chesslib Board. Incoming
 * models go back through toGame, which replays the moves and rejects any game whose final piece
 * placement differs from the saved FEN.
 */
package com.ralraria.chessup.game.history

import android.util.Log
import com.ralraria.chessup.chessutils.MoveUtils
import com.ralraria.chessup.chessutils.getCaptures
import com.ralraria.chessup.common.ReleaseLoggingRepository
import com.ralraria.chessup.common.data.AppSession
import com.ralraria.chessup.common.model.AssistanceLevel
import com.ralraria.chessup.common.model.GameResultType
import com.ralraria.chessup.common.model.GetPagedUserRequestEntity
import com.ralraria.chessup.common.model.MoveHistoryItem
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.PlayerModel
import com.ralraria.chessup.database.model.BoardGameModel
import com.ralraria.chessup.database.model.FailedSaveGameModel
import com.ralraria.chessup.database.model.GameModel
import com.ralraria.chessup.database.room.BoardGameDao
import com.ralraria.chessup.database.room.FailedGameUploadDao
import com.ralraria.chessup.database.room.GameHistoryDao
import com.ralraria.chessup.common.LogType
import com.ralraria.chessup.game.history.network.AnalyzedMoveUpdateRequest
import com.ralraria.chessup.game.history.network.BoardGameSaveRequest
import com.ralraria.chessup.game.history.network.AuxChessColors
import com.ralraria.chessup.game.history.network.BoardGameNetworkModel
import com.ralraria.chessup.game.history.network.ChessColor
import com.ralraria.chessup.game.history.network.ChessMoveType
import com.ralraria.chessup.game.history.network.DeleteGameRequest
import com.ralraria.chessup.game.history.network.DetailedGameOutCome
import com.ralraria.chessup.game.history.network.GameHistoryService
import com.ralraria.chessup.game.history.network.GameNetworkModel
import com.ralraria.chessup.game.history.network.GameState
import com.ralraria.chessup.game.history.network.HistoryEntry
import com.ralraria.chessup.game.history.network.Lan
import com.ralraria.chessup.game.history.network.Move as NetworkMove
import com.ralraria.chessup.game.history.network.Passport
import com.ralraria.chessup.game.history.network.PlatformVariant
import com.ralraria.chessup.game.history.network.Player
import com.ralraria.chessup.game.history.network.PlayerGameOutCome
import com.ralraria.chessup.game.history.network.PlayerMove
import com.ralraria.chessup.game.history.network.San
import com.ralraria.chessup.game.history.network.Sfan
import com.ralraria.utils.SyncEmitSharedFlow
import com.github.bhlangonijr.chesslib.Board
import com.github.bhlangonijr.chesslib.Piece
import com.github.bhlangonijr.chesslib.PieceType
import com.github.bhlangonijr.chesslib.Side
import com.github.bhlangonijr.chesslib.Square
import com.github.bhlangonijr.chesslib.move.Move
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import com.ralraria.chessup.common.model.EloLevelType
import com.ralraria.chessup.common.model.GameResult
import com.ralraria.chessup.common.model.PlayerType
import com.ralraria.chessup.common.model.TimeVariant
import com.ralraria.chessup.common.model.ble.BlePlayMode
import com.ralraria.chessup.game.history.network.BoardIndex
import com.ralraria.utils.nullIfEmpty
import kotlin.math.roundToLong

/**
 * Implements GameHistoryRepository with a service, three DAOs and a release logger. Constructing
 * it starts network loading right away, so the signed-in user should already be in AppSession when
 * it is created, or both first loads return empty lists.
 */
class GameHistoryRepositoryImpl(internal val gameHistoryService: GameHistoryService,
    internal val gameHistoryDao: GameHistoryDao,
    internal val failedGameUploadDao: FailedGameUploadDao,
    internal val boardGameDao: BoardGameDao,
    internal val releaseLoggingRepository: ReleaseLoggingRepository
) : GameHistoryRepository {
    /**
     * Each launch in this class starts on the main dispatcher. Only saveAnalysisData switches to
     * Dispatchers.IO itself; every other DAO and service call here runs from whatever context
     * launched or called it.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Starts as an empty list until the first page arrives. Most later emissions read the whole
     * table from gameHistoryDao rather than one page, so the flow holds every page cached so far.
     */
    override val savedGames = MutableStateFlow<List<GameModel>>(emptyList())
    override val boardGames = MutableStateFlow<List<BoardGameModel>>(emptyList())
    /**
     * Emitted after a list is published, carrying which list changed (NetworkGames or BoardGames),
     * so collectors can react once per load.
     */
    internal val _effectGamesLoaded = SyncEmitSharedFlow<GameHistoryRepository.GameLoadedEffect>()
    override val effectGamesLoaded: SharedFlow<GameHistoryRepository.GameLoadedEffect>
        get() = _effectGamesLoaded
    /**
     * One-based page to request next for regular games. Paging uses the server's reply: after page
     * 3 of 3, the next page is 4 and moreNetworkGames becomes false.
     */
    private var networkGamesPage = 1
    /**
     * False once the server has reported its last page. getPagedNetworkGames then returns an empty
     * list without any request, until refreshNetworkGames sets it back to true.
     */
    private var moreNetworkGames = true
    /**
     * Page counter for imported board games. It follows the same rules as networkGamesPage but is
     * never shared with it.
     */
    private var networkBoardGamesPage = 1
    private var moreBoardGames = true

    /**
     * The two loads run in separate coroutines, so either list may finish first and their effects
     * may come in either order.
     */
    init {
        //load games incrementally from network
        scope.launch {
            // refreshNetworkGames clears the table and fetches page one. It also starts
            // updateRecentGames, which later emits the stored list again, so collectors may see
            // this page twice: once here and once read back from the table.
            val games = refreshNetworkGames()
            savedGames.emit(games)
            _effectGamesLoaded.emit(GameHistoryRepository.GameLoadedEffect.NetworkGames)
        }
        // Same start-up flow for board games, using their own paging state and table.
        scope.launch {
            val games = refreshNetworkBoardGames()
            boardGames.emit(games)
            _effectGamesLoaded.emit(GameHistoryRepository.GameLoadedEffect.BoardGames)
        }
    }

    /**
     * Reports the flag set by the last paged response. It stays true before the first response and
     * after a failed call.
     */
    override fun canLoadMoreNetworkGames(): Boolean {
        return moreNetworkGames
    }

    override fun canLoadMoreNetworkBoardGames(): Boolean {
        return moreBoardGames
    }

    /**
     * Resets paging, then empties the local table before fetching. If the request fails, the table
     * stays empty and an empty list is returned.
     */
    override suspend fun refreshNetworkGames(): List<GameModel> {
        networkGamesPage = 1
        moreNetworkGames = true
        gameHistoryDao.deleteAllGames()
        return getPagedNetworkGames()
    }

    /**
     * Returns an empty list with no request when no pages remain or no user is signed in.
     * Otherwise it asks for the current page, 50 games at a time.
     */
    override suspend fun getPagedNetworkGames(): List<GameModel> {
        if (!moreNetworkGames) return emptyList()
        val user = AppSession.user?.user ?: return emptyList()
        val result = mutableListOf<GameModel>()
        val request = GetPagedUserRequestEntity(
            GetPagedUserRequestEntity.PagedRequestEntity(
                email = user.email,
                auxID = user.auxID, authType = user.authType,
                page = networkGamesPage, pageSize = 50))
        // Result.onSuccess and onFailure are inline, so the lambdas run in this suspend function
        // before result is returned.
        gameHistoryService.getPagedCompletedGames(request)
            .onSuccess {response->
                val completedEntities = response.completedGames.filter {
                    // Games with an empty move array are dropped before conversion, because toGame
                    // would have nothing to replay.
                    it.gameState.moveArray.isNotEmpty()
                }
                // mapNotNull silently drops every game that toGame rejects, so a page can yield
                // fewer than 50 games even when more exist.
                val networkGames = completedEntities.mapNotNull { it.toGame() }
                // Sorts newest first within this page only. Order across pages comes from whatever
                // order the table returns in updateRecentGames.
                val sortedGames = networkGames.sortedByDescending { it.timeStamp }
                result += sortedGames
                // Fire-and-forget: the rows are written in a separate coroutine, so this method
                // may return before the table holds the page.
                updateRecentGames(sortedGames)
                // The next page is the server-reported page plus one, not the local counter plus
                // one. For example, page 2 of 5 sets the counter to 3 and leaves more true.
                networkGamesPage = response.page + 1
                moreNetworkGames = networkGamesPage <= response.totalPages
            }.onFailure {
                // Paging state is left unchanged on failure, so the next call asks for the same
                // page again.
                Log.d("","***** error: ${it.printStackTrace()} ${it.message}")
            }
        return result
    }

    /**
     * Board-game counterpart of refreshNetworkGames: it resets board paging and empties the board
     * table before fetching page one.
     */
    override suspend fun refreshNetworkBoardGames(): List<BoardGameModel> {
        networkBoardGamesPage = 1
        moreBoardGames = true
        boardGameDao.deleteAllGames()
        return getPagedNetworkBoardGames()
    }

    /**
     * Same paging rules as getPagedNetworkGames, but it calls the imported-board-games endpoint
     * and keeps results as BoardGameModel.
     */
    override suspend fun getPagedNetworkBoardGames(): List<BoardGameModel> {
        if (!moreBoardGames) return emptyList()
        // The early return inside let ends the whole method when no user is signed in, so user is
        // non-null below.
        val user = AppSession.user?.user.let {
            if (it == null) return emptyList()
            it
        }
        val result = mutableListOf<BoardGameModel>()
        val request = GetPagedUserRequestEntity(
            request = GetPagedUserRequestEntity.PagedRequestEntity(
                email = user.email, auxID = user.auxID, authType =  user.authType,
                page = networkBoardGamesPage, pageSize = 50
            )
        )
        gameHistoryService.getPagedImportedBoardGames(user = request)
            .onSuccess {
                // The shadowed it inside filter refers to each completed game, not to the
                // response.
                val networkGames = it.completedGames.filter {
                    it.gameState.moveArray.isNotEmpty()
                }.mapNotNull { it.toGame(isImportedBoardGame = true)?.toBoardGameModel() }
                val sortedGames = networkGames.sortedByDescending { it.timeStamp }
                result += sortedGames
                // Writes the rows in a separate coroutine and later re-emits the whole board
                // table.
                updateNetworkBoardGames(sortedGames)
                networkBoardGamesPage = it.page + 1
                // For example, a response for page 1 with totalPages 1 sets the counter to 2 and
                // closes paging.
                moreBoardGames = networkBoardGamesPage <= it.totalPages
            }.onFailure {
                Log.d("","**** call failed: ${it.message}")
            }
        return result
    }

    /**
     * Saves each game that has moves, then publishes the full contents of the table, not only
     * these games, and signals NetworkGames. Earlier pages and other saved games therefore stay in
     * the list.
     */
    private fun updateRecentGames(games: List<GameModel>) {
        scope.launch {
            games.filter { it.moves.isNotEmpty() }.forEach {
                gameHistoryDao.saveGame(it)
            }
            savedGames.emit(gameHistoryDao.getGames())
            _effectGamesLoaded.emit(GameHistoryRepository.GameLoadedEffect.NetworkGames)
        }
    }

    /**
     * Board-game twin of updateRecentGames. It inserts through boardGameDao.insertGame and then
     * publishes the whole board table.
     */
    private fun updateNetworkBoardGames(games: List<BoardGameModel>) {
        scope.launch {
            games.filter { it.moves.isNotEmpty() }.forEach {
                boardGameDao.insertGame(it)
            }
            boardGames.emit(boardGameDao.getGames())
            _effectGamesLoaded.emit(GameHistoryRepository.GameLoadedEffect.BoardGames)
        }
    }

    /**
     * Returns every parked upload straight from the failed-upload table. Callers may retry each
     * one through saveFailedSaveGame.
     */
    override suspend fun getFailedSavedGames() : List<FailedSaveGameModel> {
        return failedGameUploadDao.getGames()
    }

    /**
     * Public entry to toPlayer with the same arguments. turnSide and captures are expected to come
     * from the game's current position, as generateGameNetworkModelFromGameModel computes them.
     */
    override fun convertPlayerModelToPlayer(
        playerModel: PlayerModel, isHostPlayer: Boolean, turnSide: Side, game: GameModel, captures: List<Piece>
    ): Player {
        return toPlayer(playerModel, isHostPlayer, turnSide, game, captures)
    }

    /**
     * Builds the network player for one side of a game. Moves and captures are split by the
     * player's side, and millisecond values are written as seconds strings.
     */
    private fun toPlayer(playerModel: PlayerModel, isHostPlayer: Boolean,
                                 turnSide: Side, game: GameModel, captures: List<Piece>): Player {
        // In ChessColor exactly one flag is true and the other is null. The toSide helper below
        // relies on chessWhite alone.
        return Player(
            playerName = playerModel.playerName.orEmpty(),
            playerColor = ChessColor(chessWhite = if (playerModel.side == Side.WHITE) true else null,
                chessBlack = if (playerModel.side == Side.BLACK) true else null),
            playerType = playerModel.playerType.toStringPlayerType(),
            playerAuxColor = when(playerModel.side) {
                // The auxiliary colour follows the player's side. The when is exhaustive over the
                // two chesslib sides.
                Side.WHITE -> AuxChessColors.chessWhite
                Side.BLACK -> AuxChessColors.chessBlack
            },
            playerProfileImageUrl = playerModel.playerAvatar.orEmpty(),
            isPlayersTurn = turnSide == playerModel.side,
            isHostPlayer = isHostPlayer,
            moves = game.moves.filter {
                // The analysis fields are copied one to one from MoveHistoryItem into PlayerMove.
                it.side == playerModel.side }.map {
                PlayerMove(
                    move = it.move,
                    timeStamp = (it.timeStamp/1000.0).toString(),
                    bestMove = it.bestMove,
                    bestMoveCentiPawn = it.bestMoveCentiPawn,
                    calScore = it.calScore,
                    calScoreDirection = it.calScoreDirection,
                    mateScore = it.mateScore,
                    calMateScore = it.calMateScore,
                    moveQuality = it.moveQuality,
                    centipawnScore = it.centipawnScore,
                    hintTapCount = it.hintTapCount,
                    tapGreenInOne = it.tapGreenInOne,
                    moveGreenInOne = it.moveGreenInOne,
                    totalTapGreenInOneCount = it.totalTapGreenInOneCount,
                    totalMoveGreenInOneCount = it.totalMoveGreenInOneCount,
                    totalMoveGreenInOneCountWhite = it.totalMoveGreenInOneCountWhite,
                    totalMoveGreenInOneCountBlack = it.totalMoveGreenInOneCountBlack,
                    isKeyMomentMove = it.isKeyMomentMove,
                    moveImprovedEvaluation = it.moveImprovedEvaluation,
                    evalDifference = it.evalDifference,
                    moveResponseTime = it.moveResponseTime,
                    positionOpeningName = it.positionOpeningName
                )
            },
            capturedPieces = captures.filter {
                // Keeps the captured pieces whose colour equals this player's side, and names each
                // one with getNetworkName, for example a black knight for the black player becomes
                // "Knight".
                it.pieceSide == playerModel.side }.map {
                it.getNetworkName()
            },
            assistanceLevel = playerModel.assistanceLevel?.ordinal ?: AssistanceLevel.ZERO.ordinal,
            aiLevel = 0,
            canAbortGame = false,
            hintLimit = playerModel.hintLimit,
            hintCount = playerModel.hintCount,
            timeRemaining = (playerModel.timeRemaining/1000.0).toString(), timerLabel = "",
            playerAuxHex = "", timeIncrement = "", rating = playerModel.playerRating,
            checkMoves = playerModel.checkMoves, wasCheckedMove = playerModel.wasCheckedMove
        )
    }

    /**
     * Uses a single Board that is reloaded several times, so the order of reads matters. Values
     * for the final position are captured first, then the position before the last move, then each
     * move's own starting position.
     */
    override fun generateGameNetworkModelFromGameModel(game: GameModel): GameNetworkModel {
        val user = AppSession.user?.user
        // game.fenString is the position at the end of the game. Side to move, captures and both
        // counters are read from it before the board is reloaded.
        val board = Board().apply{
            loadFromFen(game.fenString)
        }
        val sideToMove = board.sideToMove
        val captures = board.getCaptures()
        val moveNumber = board.moveCounter
        val halfMoveNumber = board.halfMoveCounter
        // Null when the game has no moves. All last-move fields below then become null or false,
        // and the move strings become empty.
        val lastMove = game.moves.lastOrNull()
        // Load from FEN string
        lastMove?.let {
            // Reloads the position before the last move, so lookups on the from and to squares see
            // the piece that moved and whatever stood on the target.
            board.loadFromFen(it.fenStringBeforeTheMove)
        }
        // Builds the chesslib Move from the stored move string, with the side to move taken from
        // that earlier position.
        val lastMoveObj = lastMove?.let { Move(it.move, board.sideToMove) }
        val lastPieceSan = lastMoveObj?.let {
            // The mover's SAN symbol is read from the from square before the move is applied.
            board.getPiece(lastMoveObj.from).sanSymbol
        }
        // Counts as castling only when chesslib calls the move a castle and a king stands on the
        // from square. Otherwise it is false, including when there is no last move.
        val lastIsCastle = lastMoveObj?.let {
            board.context.isCastleMove(lastMoveObj) && (board.getPiece(lastMoveObj.from) == Piece.WHITE_KING
                    || board.getPiece(lastMoveObj.from) == Piece.BLACK_KING)
        } ?: false
        // Reads the target square before the move. An empty square gives PieceType.NONE, which
        // takeIf turns into a null captured piece.
        val lastCapturedPiece = lastMoveObj?.let {
            board.getPiece(lastMoveObj.to)?.pieceType?.takeIf {
                it != PieceType.NONE
            }?.sanSymbol
        }
        // MoveUtils.getMoveInfo needs the pre-move board, which is why this runs after the reload
        // above.
        val moveInfo = lastMoveObj?.let {
            MoveUtils.getMoveInfo(lastMoveObj, board)
        }
        val devicePlayer = game.devicePlayer
        // Both players get the same side to move and capture list from the final position. Each
        // one filters them by its own side inside toPlayer.
        val devicePlayerNetwork = toPlayer(devicePlayer, isHostPlayer = true, sideToMove, game, captures)
        val opponentPlayer = game.opponentPlayer
        val opponentPlayerNetwork = toPlayer(opponentPlayer, isHostPlayer = false, sideToMove, game, captures)
        // With no moves, all three notations are sent as empty strings.
        val san = San(moveInfo?.san ?: "")
        val lan = Lan(moveInfo?.lan ?: "")
        val sfan = Sfan(moveInfo?.sfan ?: "")
        //last move
        val lastMoveNetwork = HistoryEntry(
            movedPiece = lastPieceSan,
            capturedPiece = lastCapturedPiece,
            sourceIndexMovedPiece = lastMoveObj?.from?.toBoardIndex(),
            destIndexMovedPiece = lastMoveObj?.to?.toBoardIndex(),
            isEnPassant = lastMoveObj != null && board.enPassant == lastMoveObj.to
                    && board.getPiece(lastMoveObj.from).pieceType == PieceType.PAWN,
            isCastling = lastIsCastle,
            moveTimeStamp = lastMove?.timeStamp?.let { (it/1000.0).toString() } ?: "0.0"
        )
        // Each move reloads its own pre-move FEN, so entries do not depend on one another. After
        // the loop the board holds the position before the last move, or the final FEN when there
        // are no moves.
        val movesListNetwork = game.moves.map {
            // The side stored on the history item builds the Move. The colour fields below use the
            // side to move of the reloaded position.
            val move = Move(it.move, it.side)
            // Load from FEN string
            board.loadFromFen(it.fenStringBeforeTheMove)
            val side = board.sideToMove
            // A move counts as a capture only when the target square is occupied before the move,
            // so a move onto the en-passant square is not flagged by this check.
            val isMoveCapture = board.getPiece(move.to) != Piece.NONE
            val isCastleLegal = board.context.isCastleMove(move) && (board.getPiece(move.from) == Piece.WHITE_KING
                    || board.getPiece(move.from) == Piece.BLACK_KING)
            // En passant is recognised when a pawn moves onto the board's en-passant square in the
            // pre-move position.
            val isEnPassentLegal = (board.enPassant == move.to)
                    && board.getPiece(move.from).pieceType == PieceType.PAWN
            val formerPiece = board.getPiece(move.from).getNetworkName()
            // Square names are uppercase in chesslib, so E3 is sent as "e3". Moves that are not en
            // passant send an empty string.
            val enPessantSquare = if (isEnPassentLegal) "${move.to}".lowercase() else ""
            val moveInfo = MoveUtils.getMoveInfo(move, board)
            // moveType checks en passant first, then castling, then falls back to Normal.
            // capturedColor is the opposite of the mover and stays empty when nothing was taken.
            NetworkMove(
                sfan = moveInfo.sfan,
                san = moveInfo.san,
                lan = moveInfo.lan,
                moveColor = side.name.lowercase(),
                capturedPosition = "${move.to}".lowercase(),
                capturedPiece = board.getPiece(move.to).getNetworkName(),
                enPassantPosition = enPessantSquare,
                isCapture = isMoveCapture,
                isCastle = isCastleLegal,
                isPromotion = move.promotion != Piece.NONE,
                isEnPassant = isEnPassentLegal,
                moveType = (if (isEnPassentLegal) ChessMoveType.EnPassant else if (isCastleLegal) ChessMoveType.Castle else ChessMoveType.Normal).ordinal,
                movedPieceName = formerPiece,
                capturedColor = if (isMoveCapture) side.flip().name.lowercase() else "",
                promotedToPieceName = if (move.promotion!=null && move.promotion != Piece.NONE) move.promotion.getNetworkName().orEmpty() else "",
                fenString = it.fenStringAfterTheMove ?: "",
                bestMove = it.bestMove,
                bestMoveCentiPawn = it.bestMoveCentiPawn,
                calScore = it.calScore,
                calScoreDirection = it.calScoreDirection,
                mateScore = it.mateScore,
                calMateScore = it.calMateScore,
                moveQuality = it.moveQuality,
                centipawnScore = it.centipawnScore,
                hintTapCount = it.hintTapCount,
                tapGreenInOne = it.tapGreenInOne,
                moveGreenInOne = it.moveGreenInOne,
                totalTapGreenInOneCount = it.totalTapGreenInOneCount,
                totalMoveGreenInOneCount = it.totalMoveGreenInOneCount,
                totalMoveGreenInOneCountWhite = it.totalMoveGreenInOneCountWhite,
                totalMoveGreenInOneCountBlack = it.totalMoveGreenInOneCountBlack,
                isKeyMomentMove = it.isKeyMomentMove,
                moveImprovedEvaluation = it.moveImprovedEvaluation,
                evalDifference = it.evalDifference,
                moveResponseTime = it.moveResponseTime,
                positionOpeningName = it.positionOpeningName
            )
        }
        // allMoveCount reads the board after the move loop, meaning the position before the last
        // move. fullMoveCount and halfMoveCount come from the final FEN read at the start.
        val gameStateNetwork = GameState(
            moveArray = movesListNetwork,
            takeBacks = game.takeBacks,
            moveStackString = game.moves.joinToString(" ") { it.move },
            pointOfView = "w",
            passport = Passport(
                auxID = user?.auxID.orEmpty(),
                email = user?.email.orEmpty(),
                authType = user?.authType ?: 0,
                deviceToken = user?.deviceToken
            ),
            hostPlayer = devicePlayerNetwork,
            opponentPlayer = opponentPlayerNetwork,
            activePlayer = (if(sideToMove==game.devicePlayer.side) devicePlayerNetwork else opponentPlayerNetwork),
            allMoveCount = board.moveCounter!!,
            allPlayersEngaged = true,
            chessGamePlatform = when(game.selectedOpponentType) {
                // Only these three opponent types map to a platform. Every other type falls
                // through to null and is sent as 0.
                OpponentType.ChessUp -> PlatformVariant.ChessUp
                OpponentType.LiChess -> PlatformVariant.LiChess
                OpponentType.ChessDotCom -> PlatformVariant.ChessDotCom
                else -> null
            }?.ordinal ?: 0,
            chessGameTimeFormat = game.timeVariant.ordinal,
            chessPlayMode = game.blePlayMode.ordinal,
            fenString = game.fenString,
            startFen = game.startFen,
            fullMoveCount = moveNumber!!,
            halfMoveCount = halfMoveNumber!!,
            gameResult = when (game.gameResult?.resultType) {
                // Combines result type and winner. A WIN with winner WHITE becomes WHITE_WIN, and
                // a WIN with any other or null winner becomes BLACK_WIN.
                GameResultType.WIN -> when (game.gameResult?.winnerSide) {
                    Side.WHITE -> DetailedGameOutCome.WHITE_WIN
                    else -> DetailedGameOutCome.BLACK_WIN
                }
                // For a LOSS, winner WHITE becomes BLACK_LOSS and anything else becomes
                // WHITE_LOSS. toGameResult reads both loss codes back as LOSS.
                GameResultType.LOSS -> when (game.gameResult?.winnerSide) {
                    Side.WHITE -> DetailedGameOutCome.BLACK_LOSS
                    else -> DetailedGameOutCome.WHITE_LOSS
                }
                // Every draw is written as WHITE_OFFER_DRAW. A null result or any other type, such
                // as ABORTED, is written as NONE.
                GameResultType.DRAW -> DetailedGameOutCome.WHITE_OFFER_DRAW
                else -> DetailedGameOutCome.NONE
            }.ordinal,
            playerGameOutCome = getPlayerOutcome(game),
            oneWordGameOutCome = game.oneWordGameOutCome,
            isWhiteTurn = sideToMove == Side.WHITE,
            gameEndTimeStamp = (game.timeStamp/1000.0).toString(), isAnalyzed = game.isAnalyzed
        )
        // The top-level notations and history entry describe only the last move. The full move
        // list lives in gameState.moveArray.
        return GameNetworkModel(san, lan, sfan, lastMoveNetwork, gameStateNetwork)
    }

    /**
     * Returns the network model only when the game was stored through the chosen path; otherwise
     * it returns null. The model is built before the empty check, but a game with no moves is
     * never stored or uploaded.
     */
    suspend fun saveCompletedGameInternal(game: GameModel, isBoardGame: Boolean = false) : GameNetworkModel? {
        val gameNetworkModel = generateGameNetworkModelFromGameModel(game)
        if (game.moves.isEmpty()) {
            //no moves made
            return null
        }
        // Board games get a fresh uniqueID and their own gameID as shortID, and are only stored
        // locally here. The batch upload happens in saveCompletedBoardGames.
        if (isBoardGame) {
            gameNetworkModel.gameState.gameID = mapOf(
                "uniqueID" to UUID.randomUUID().toString(),
                "shortID" to game.gameID,
                "creationTimeStamp" to System.currentTimeMillis().toString(),
                "boardSerial" to (game.gameIDMap["boardSerial"] ?: ""),
                "gameUrl" to (game.gameIDMap["gameUrl"] ?: ""))
            return saveBoardGame(game, gameNetworkModel)
        }
        // Regular games also get a new random uniqueID and the current time as creationTimeStamp.
        // boardSerial and gameUrl carry over from the game's map, or become empty.
        gameNetworkModel.gameState.gameID = mapOf(
            "uniqueID" to UUID.randomUUID().toString(),
            "shortID" to (gameNetworkModel.gameState.gameID["shortID"] ?: ""),
            "creationTimeStamp" to System.currentTimeMillis().toString(),
            "boardSerial" to (game.gameIDMap["boardSerial"] ?: ""),
            "gameUrl" to (game.gameIDMap["gameUrl"] ?: ""))
        // The cached copy's gameID is set to that shortID; it keeps the ids sent (a delete names the game by its uniqueID).
        val gameCopy = game.copy(gameID = gameNetworkModel.gameState.gameID["shortID"] ?:"", gameIDMap = gameNetworkModel.gameState.gameID)
        // The returns inside these inline lambdas leave this whole function. A successful call
        // with completed false stores nothing anywhere and falls through to null.
        gameHistoryService.saveCompletedGame(gameNetworkModel)
            .onSuccess {
                if (it.completed) {
                    gameHistoryDao.saveGame(gameCopy)
                    return gameNetworkModel
                }
            }
            .onFailure {
                // A failed upload is parked in the failed-upload table, with the new ids, for a
                // later retry.
                failedGameUploadDao.insertGame(gameCopy.toFailedSaveGameModel())
                return null
            }
        return null
    }

    /**
     * Stores a board game locally once. An empty gameID or one already in the board table returns
     * null, so the caller leaves that game out of the upload batch.
     */
    private suspend fun saveBoardGame(game: GameModel,
                                      gameNetworkModel: GameNetworkModel): GameNetworkModel? {
        val id = game.gameID
        if (id.isEmpty()) {
            return null
        }
        // An existing row is left as it is, so a repeat import never overwrites analysis already
        // saved for that game.
        boardGameDao.getGameById(id)?.let { return null } //already exists in db
        boardGameDao.insertGame(game.toBoardGameModel())
        return gameNetworkModel
    }

    /**
     * Works from the device player's side. WIN and LOSS are treated alike, and the outcome depends
     * only on whether winnerSide equals that side.
     */
    private fun getPlayerOutcome(game: GameModel) : Int {
        val playerSide = game.devicePlayer.side
        val type = game.gameResult?.resultType
        val gameResultSide = game.gameResult?.winnerSide
        val outcome = when(type) {
            // For example, the device plays WHITE and the result is LOSS with winner BLACK: the
            // sides differ, so the outcome is YOU_LOST. A null winner also gives YOU_LOST.
            GameResultType.WIN, GameResultType.LOSS -> if (gameResultSide == playerSide) {
                    PlayerGameOutCome.YOU_WON
                } else {
                    PlayerGameOutCome.YOU_LOST
                }
            GameResultType.DRAW -> PlayerGameOutCome.YOU_DRAWED
            GameResultType.ABORTED -> PlayerGameOutCome.YOU_ABORTED
            else -> PlayerGameOutCome.NONE
        }
        return outcome.ordinal
    }

    /**
     * Retries one parked game. Its row is deleted first; if the regular upload fails again,
     * saveCompletedGameInternal parks it again under the new ids.
     */
    override fun saveFailedSaveGame(game: FailedSaveGameModel) {
        scope.launch {
            if (game.gameID.isNotEmpty()) {
                failedGameUploadDao.deleteGameById(game.gameID)
                val gameModel = game.toGameModel()
                // boardGame picks the path. Board games are only stored in the local board table
                // here and are not sent to the server.
                saveCompletedGameInternal(gameModel, game.boardGame)
            }
            // Emit the new game list
            savedGames.emit(gameHistoryDao.getGames())
        }
    }

    /**
     * Uploads and caches in the background, then publishes the regular table whether or not the
     * upload worked.
     */
    override fun saveCompletedGame(game: GameModel) {
        scope.launch {
            saveCompletedGameInternal(game)
            val newList = gameHistoryDao.getGames()
            savedGames.emit(newList)
        }
    }

    /**
     * Runs the whole merge, upload and storage on the IO dispatcher. The caller resumes with the
     * result once everything has finished.
     */
    override suspend fun saveAnalysisData(gameId: String,
                                          moves: List<MoveHistoryItem>, isBoardGame: Boolean): GameModel? {
        return withContext(Dispatchers.IO) {
            saveAnalysisDataInternal(isBoardGame, gameId, moves)
        }
    }

    /**
     * Finds the stored game by its uniqueID, not its shortID, scanning the whole table. Returns
     * null when no game matches.
     */
    private suspend fun saveAnalysisDataInternal(isBoardGame: Boolean, gameId: String, moves: List<MoveHistoryItem>): GameModel? {
        var game = if(isBoardGame) {
            val games = boardGameDao.getGames()
            val boardGame = games.find { it.gameIDMap["uniqueID"] == gameId }
            boardGame?.toGameModel()
        } else {
            gameHistoryDao.getGames().find { it.gameIDMap["uniqueID"] == gameId }
        } ?: return null

        // The flag is set before the network model is built, so the regenerated state is already
        // marked as analysed.
        game = game.copy(isAnalyzed = true)
        val networkGame = generateGameNetworkModelFromGameModel(game)
        // Copies the analysis fields by position. The inner check limits the copy to the shorter
        // list: with 40 moves and 38 analysed items, the last two moves keep their stored values.
        for(index in 0..<networkGame.gameState.moveArray.size) {
            if(index < networkGame.gameState.moveArray.size && index < moves.size) {
                networkGame.gameState.moveArray[index].bestMove = moves[index].bestMove
                networkGame.gameState.moveArray[index].bestMoveCentiPawn = moves[index].bestMoveCentiPawn
                networkGame.gameState.moveArray[index].calScore = moves[index].calScore
                networkGame.gameState.moveArray[index].mateScore = moves[index].mateScore
                networkGame.gameState.moveArray[index].calScoreDirection = moves[index].calScoreDirection
                networkGame.gameState.moveArray[index].calMateScore = moves[index].calMateScore
                networkGame.gameState.moveArray[index].moveQuality = moves[index].moveQuality
                networkGame.gameState.moveArray[index].centipawnScore = moves[index].centipawnScore
                networkGame.gameState.moveArray[index].hintTapCount = moves[index].hintTapCount
                networkGame.gameState.moveArray[index].tapGreenInOne = moves[index].tapGreenInOne
                networkGame.gameState.moveArray[index].moveGreenInOne = moves[index].moveGreenInOne
                networkGame.gameState.moveArray[index].totalTapGreenInOneCount = moves[index].totalTapGreenInOneCount
                networkGame.gameState.moveArray[index].totalMoveGreenInOneCount = moves[index].totalMoveGreenInOneCount
                networkGame.gameState.moveArray[index].totalMoveGreenInOneCountWhite = moves[index].totalMoveGreenInOneCountWhite
                networkGame.gameState.moveArray[index].totalMoveGreenInOneCountBlack = moves[index].totalMoveGreenInOneCountBlack
                networkGame.gameState.moveArray[index].isKeyMomentMove = moves[index].isKeyMomentMove
                networkGame.gameState.moveArray[index].moveImprovedEvaluation = moves[index].moveImprovedEvaluation
                networkGame.gameState.moveArray[index].evalDifference = moves[index].evalDifference
                networkGame.gameState.moveArray[index].moveResponseTime = moves[index].moveResponseTime
                networkGame.gameState.moveArray[index].positionOpeningName = moves[index].positionOpeningName
            }
        }
        // generateGameNetworkModelFromGameModel does not set gameID, so the stored map is copied
        // onto the state to keep the same identity.
        networkGame.gameState.gameID = game.gameIDMap
        val user = AppSession.user?.user
        // The request names the game by uniqueID, and its timestamp is the creationTimeStamp
        // stored when the game was first saved.
        val analyzedMoveUpdateRequest = AnalyzedMoveUpdateRequest(
            analyzedMoves = networkGame.gameState.moveArray,
            gameFen = networkGame.gameState.fenString,
            gameID = game.gameIDMap["uniqueID"] ?: "",
            gameIDs = arrayListOf(),
            importedBoardGameID = "",
            importedBoardGameIDs = arrayListOf(),
            timeStamp = game.gameIDMap["creationTimeStamp"] ?: "",
            passport = Passport(
                auxID = user?.auxID ?: "",
                email = user?.email ?: "",
                authType = user?.authType ?: 0,
                deviceToken = user?.deviceToken,
            )
        )
        // Set again after the request is built, so the later toGame call reads isAnalyzed as true.
        networkGame.gameState.isAnalyzed = true
        if(!isBoardGame) {
            // The model is turned back into a GameModel through toGame. If the replay fails,
            // toGame returns null and nothing is written.
            val response = gameHistoryService.saveUpdateMoveAnalysis(analyzedMoveUpdateRequest)
            if((response).isSuccess) {
                val xs = response.getOrNull()
                // The row is written with the original id map and shortID, so later lookups by
                // either id keep finding it.
                val savedGame = networkGame.toGame()
                if(savedGame != null) {
                    val oldGameShortID = game.gameIDMap["shortID"] ?: ""
                    val oldGameMap = game.gameIDMap
                    gameHistoryDao.insertGame(savedGame.copy(isAnalyzed = true, gameIDMap = oldGameMap, gameID = oldGameShortID))
                }

            }
            // the analysis is still stored locally when the upload failed
            if(response.exceptionOrNull() != null) {
                // A failed upload stores the same merged row as a success, so the local analysis
                // does not depend on the network.
                val savedGame = networkGame.toGame()
                if(savedGame != null) {
                    val oldGameShortID = game.gameIDMap["shortID"] ?: ""
                    val oldGameMap = game.gameIDMap
                    gameHistoryDao.insertGame(savedGame.copy(isAnalyzed = true, gameIDMap = oldGameMap, gameID = oldGameShortID))
                }
            }

            // Publishes the regular table and signals NetworkGames for either outcome.
            val savedGames = gameHistoryDao.getGames()
            this@GameHistoryRepositoryImpl.savedGames.emit(savedGames)
            _effectGamesLoaded.emit(GameHistoryRepository.GameLoadedEffect.NetworkGames)
            // Returns the game as loaded and marked analysed, with the move data from before this
            // merge, not the stored result.
            return game
        } else {
            // Board games go through a separate endpoint and are written to the board table.
            val response = gameHistoryService.saveUpdateMoveAnalysisBoardGame(analyzedMoveUpdateRequest)
            if(response.isSuccess) {
                val xs = response.getOrNull()
                val savedGame = networkGame.toGame()?.toBoardGameModel()

                if(savedGame != null) {
                    val oldGameShortID = game.gameIDMap["shortID"] ?: ""
                    val oldGameMap = game.gameIDMap
                    boardGameDao.insertGame(savedGame.copy(isAnalyzed = true, gameIDMap = oldGameMap, gameID = oldGameShortID))
                }
            }
            response.exceptionOrNull()?.let {
                val savedGame = networkGame.toGame()?.toBoardGameModel()
                if(savedGame != null) {
                    val oldGameShortID = game.gameIDMap["shortID"] ?: ""
                    val oldGameMap = game.gameIDMap
                    boardGameDao.insertGame(savedGame.copy(isAnalyzed = true, gameIDMap = oldGameMap, gameID = oldGameShortID))
                }
                // Only the board path writes failures to the release log, at Info level.
                releaseLoggingRepository.addLoggingLine("GameHistoryRepository: save analysis for board game failed $it", LogType.Info.ordinal)
            }
            val boardGames = boardGameDao.getGames()
            this@GameHistoryRepositoryImpl.boardGames.emit(boardGames)
            _effectGamesLoaded.emit(GameHistoryRepository.GameLoadedEffect.BoardGames)
            return game
        }
    
    }

    /**
     * Looks games up by their gameID (the shortID) rather than uniqueID. When nothing matches, no
     * request is sent and no flow emits.
     */
    override suspend fun deleteSavedGame(gameId: String, isBoardGame: Boolean) {
        // Board rows are turned into GameModel so both tables share the request-building code
        // below.
        buildList {
            if (isBoardGame)
                boardGameDao.getGames().forEach {
                    it.gameID.let { id->
                        if (id == gameId) {
                            add(it.toGameModel())
                        }
                    }
                }
            else
                gameHistoryDao.getGames().forEach {
                it.gameID.let { id->
                    if (id == gameId) {
                        add(it)
                    }
                }
            }
        }.find { game ->
            generateGameNetworkModelFromGameModel(game).let {
                val user = AppSession.user?.user
                val moveList = arrayListOf<NetworkMove>()
                // The model is generated only for its fenString. The request otherwise carries an
                // empty move list and the stored creation time.
                val fenString = it.gameState.fenString
                val additionalInfo = arrayListOf<String>()
                val playerType = arrayListOf<String>()
                val creationTime = game.gameIDMap["creationTimeStamp"] ?: ""
                val request = DeleteGameRequest(
                    analyzedMoves = moveList,
                    gameID = null,
                    gameIDs = null,
                    importedBoardGameID = null,
                    importedBoardGameIDs = null,
                    timeStamp = creationTime,
                    gameFen = fenString,
                    passport = Passport(
                        auxID = user?.auxID.orEmpty(),
                        email = user?.email.orEmpty(),
                        authType = user?.authType ?: 0,
                        deviceToken = user?.deviceToken
                    )
                )
                if (isBoardGame) {
                    // For board games the request carries both ids: shortID as importedBoardGameID
                    // and uniqueID as gameID.
                    val bid = game.gameIDMap["shortID"].orEmpty()
                    val id = game.gameIDMap["uniqueID"].orEmpty()
                    val updatedRequest = request.copy(
                        importedBoardGameID = bid,
                        gameID = id

                    )
                    // The local row is deleted whether the server call succeeds or fails.
                    gameHistoryService.deleteCompletedBoardGame(updatedRequest)
                    .onSuccess { boardGameDao.deleteGameById(gameId) }
                        .onFailure { boardGameDao.deleteGameById(gameId) }
                    boardGames.emit(boardGameDao.getGames())
                    _effectGamesLoaded.emit(GameHistoryRepository.GameLoadedEffect.BoardGames)
                    return
                }
                // Regular games are deleted on the server by uniqueID and locally by the gameID
                // passed in.
                val id = game.gameIDMap["uniqueID"].orEmpty()
                val updatedRequest = request.copy(gameID = id)
                gameHistoryService.deleteCompletedGame(updatedRequest)
                    .onSuccess { gameHistoryDao.deleteGameById(gameId) }
                    .onFailure { gameHistoryDao.deleteGameById(gameId) }
                savedGames.emit(gameHistoryDao.getGames())
                _effectGamesLoaded.emit(GameHistoryRepository.GameLoadedEffect.NetworkGames)
                return
            }
        }
    }

    /**
     * Stores each game locally first. Only newly stored games with moves come back as models, and
     * those are uploaded together in one batch.
     */
    override fun saveCompletedBoardGames(games: List<GameModel>) {
        scope.launch {
            val networkModels = mutableListOf<GameNetworkModel>()
            games.forEach {
                val gameNetwork = saveCompletedGameInternal(it, isBoardGame = true)
                gameNetwork?.let { network ->
                    networkModels.add(network)
                }
            }
            // When every game was a duplicate, empty or had no id, nothing is sent and only the
            // local list is republished.
            if (networkModels.size > 0) {
                // Save the games to the server
                val userInfo = AppSession.user?.user
                val saveRequest = BoardGameSaveRequest(
                    auxID = userInfo?.auxID ?: "",
                    email = userInfo?.email ?: "",
                    authType = userInfo?.authType ?: 0,
                    importedBoardGames = networkModels
                )
                val networkBoards = BoardGameNetworkModel(saveRequest)
                // Waits for the upload, so the published list below already has any rows written
                // by saveBoardGamesToServer.
                saveBoardGamesToServer(networkBoards, networkModels)
            }
            // Emit the new game list
            boardGames.emit(boardGameDao.getGames())
            _effectGamesLoaded.emit(GameHistoryRepository.GameLoadedEffect.BoardGames)
        }
    }

    /**
     * On success each sent model is rebuilt through toGame and inserted into the board table. On
     * failure each game is parked for a retry instead.
     */
    override suspend fun saveBoardGamesToServer(
        boardGameNetworkModel: BoardGameNetworkModel,
        gameModelList: List<GameNetworkModel>
    ) {
        gameHistoryService.saveCompletedBoardGames(boardGameNetworkModel)
            .onSuccess {
                // A success reply with completed false writes nothing, but the BoardGames effect
                // is still emitted.
                if (it.completed) {
                    gameModelList.forEach {
                        // Models that fail the replay check in toGame are skipped here and not
                        // written.
                        val g = it.toGame()
                        g?.let {
                            boardGameDao.insertGame(g.toBoardGameModel())
                        }
                    }
                }
                _effectGamesLoaded.emit(GameHistoryRepository.GameLoadedEffect.BoardGames)
            }
            .onFailure {
                // Each game is parked only when its gameID is non-empty and not already in the
                // failed-upload table, so repeated failures do not make duplicates. No effect is
                // emitted on this path.
                gameModelList.forEach {
                    val g = it.toGame()
                    g?.let { gameModel->
                        gameModel.gameID.takeIf { it.isNotEmpty() }
                            ?.takeUnless { failedGameUploadDao.getGameById(it) != null }?.let {
                                failedGameUploadDao.insertGame(
                                gameModel.toFailedSaveGameModel().copy(boardGame = true)
                            )
                        }
                    }
                }
            }
    }

    /**
     * Matches on uniqueID within the cached regular games. findBoardGameById instead uses the
     * DAO's own id lookup.
     */
    override suspend fun findGameById(gameId: String) : GameModel? {
        return gameHistoryDao.getGames().find { it.gameIDMap["uniqueID"] == gameId }
    }

    override suspend fun findBoardGameById(gameId: String): BoardGameModel? {
        return boardGameDao.getGameById(gameId)
    }

    /**
     * Reads the local table only; no network request is made.
     */
    override suspend fun getCachedNetworkGames(): List<GameModel>  {
        return gameHistoryDao.getGames()
    }

    override suspend fun getCachedBoardGames(): List<BoardGameModel> {
        return boardGameDao.getGames()
    }
}

/**
 * Anything other than chessWhite == true, including both flags null, is read as BLACK.
 */
private fun ChessColor.toSide(): Side = if (chessWhite == true) Side.WHITE else Side.BLACK

/**
 * Only the exact string "AI" becomes PlayerType.AI; "Person" and every other value become HUMAN.
 */
private fun String.toPlayerType() = if (this == "AI") PlayerType.AI else PlayerType.HUMAN

/**
 * Writes the player type string that toPlayerType reads back; HUMAN is written as "Person".
 */
fun PlayerType.toStringPlayerType(): String {
    return when (this) {
        PlayerType.HUMAN -> "Person"
        PlayerType.AI -> "AI"
    }
}

/**
 * Reverses toPlayer. An out-of-range assistance ordinal falls back to ZERO, and the seconds string
 * becomes milliseconds: "12.5" becomes 12500, and an unreadable value becomes 0.
 */
private fun Player.toPlayerModel() = PlayerModel(
    this.playerName.nullIfEmpty(),
    null,
    this.assistanceLevel.let { AssistanceLevel.values().getOrNull(it) }
        ?: AssistanceLevel.ZERO,
    this.playerColor.toSide(),
    this.hintLimit,
    this.hintCount,
    (this.timeRemaining.toDoubleOrNull() ?: 0.0).times(1000.0).roundToLong(),
    null,
    this.rating,
    playerType = this.playerType.toPlayerType(),
    rating = this.rating ?: 0,
    checkMoves = this.checkMoves,
    wasCheckedMove = this.wasCheckedMove
)

/**
 * Returns null to reject a game whose mode has no opponent type, whose moves cannot be replayed,
 * whose timestamp or response time is missing, or whose replay does not end on the saved piece
 * placement.
 */
fun GameNetworkModel.toGame(isImportedBoardGame: Boolean = false): GameModel? {
    // extract opponent type from available parameters.
    val playMode = this.gameState.chessPlayMode?.let { BlePlayMode.values().getOrNull(it) }
    // An ordinal outside the BlePlayMode range gives null and uses the fallback branch at the end.
    val type = when (playMode) {
        // these modes are always with the pre-set Opponent
        BlePlayMode.PLAY_STOCKFISH_AI, BlePlayMode.PLAY_BOARD_AI -> OpponentType.AI
        // Over-the-board modes, on or off the board, map to OTB without reading any other field.
        BlePlayMode.PLAY_OTB, BlePlayMode.PLAY_BOARD_OTB -> OpponentType.OTB

        // We fall back for playmode for remote and read platform
        BlePlayMode.PLAY_REMOTE, BlePlayMode.PLAY_OTB_REMOTE -> {
            // Remote games take their opponent type from the platform field. A missing or unknown
            // platform rejects the game.
            extractOpponentType() ?: return null
        }

        // Handle error for other types of modes
        BlePlayMode.PLAY_LESSON -> return null
        BlePlayMode.PLAY_LICHESS -> OpponentType.LiChess
        BlePlayMode.REVIEW_MODE -> return null


        // fallback for null or some unknown
        null -> {
            // check for player_type also
            val playerType = gameState.opponentPlayer.playerType
            // Without a play mode, the opponent's player type decides: "AI" gives AI, "Person"
            // gives OTB, and anything else falls back to the platform.
            if (playerType == "AI") OpponentType.AI else if (playerType == "Person") OpponentType.OTB else {
                extractOpponentType() ?: return null
            }
        }
    }

    // Track board state while we do moveHistory consistency check
    val defaultFen = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1"
    // An empty startFen means the standard opening position, and the resolved value is also what
    // gets stored on the returned game.
    val startFen = if (gameState.startFen.isNotEmpty()) gameState.startFen else defaultFen
    val board = Board().apply {
        loadFromFen(startFen)
    }

    /*
            The players' moves are stored separately, so they are interleaved here starting
            with the side to move in the start position. The replayed board is compared
            with the saved fen string afterwards.
         */
    val playerOrder = when (board.sideToMove) {
        // Orders the pair by who moves first in the start position. For example, a start FEN with
        // black to move puts black's move list first.
        Side.WHITE -> gameState.getWhitePlayer() to gameState.getBlackPlayer()
        Side.BLACK -> gameState.getBlackPlayer() to gameState.getWhitePlayer()
        else -> throw IllegalStateException()
    }
    val (firstPlayer, secondPlayer) = playerOrder
    val firstPlayerMoves = firstPlayer.moves.iterator()
    val secondPlayerMoves = secondPlayer.moves.iterator()
    val moveList = mutableListOf<PlayerMove>()
    // Alternates one move from each player while both lists have moves left. With 5 moves against
    // 4 this gives 9 moves, in order.
    while (firstPlayerMoves.hasNext() && secondPlayerMoves.hasNext()) {
        moveList.add(firstPlayerMoves.next())
        moveList.add(secondPlayerMoves.next())
    }
    // At most one extra move is taken, and only from the player who moved first.
    if (firstPlayerMoves.hasNext()) moveList.add(firstPlayerMoves.next())

    val historyItems = mutableListOf<MoveHistoryItem>()
    // index lines up with moveArray only when the two lists have the same length, as checked
    // below.
    moveList.forEachIndexed { index, move ->

        val fenBefore = board.fen
        // Drops a leading uppercase letter, then lowercases the rest. For example, "Pe2e4" becomes
        // "e2e4" and "e7e8Q" becomes "e7e8q".
        val san = move.move.let { if (it[0].isUpperCase()) it.substring(1) else it }.lowercase()

        var bestMove: String? = null
        var bestMoveCentipawn: String? = null
        var calScore: Float? = null
        var calScoreDirection: String? = null
        // These defaults are used when the analysis cannot be matched by index: moveQuality -1,
        // empty flags and counts, and evaluation "+0".
        var moveQuality: Int? = -1
        var centipawnScore: String? = null
        var mateScore: String? = null
        var calMateScore: Int? = null
        var positionOpeningName: String? = ""

        var hintUsedTotal: Int? = 0
        var moveGreenInOne: Boolean? = false
        var movedGreenInOneForTap: Boolean? = false
        var totalTapHintGreenInOne: Int? = 0
        var totalMoveHintGreenInOne: Int? = 0
        var totalMoveHintGreenInOneWhite: Int? = 0
        var totalMoveHintGreenInOneBlack: Int? = 0


        var isKeyMoment: Boolean? = false
        var moveImprovedEvaluation: Boolean? = false

        var evaluation: String? = "+0"

        // Analysis is copied only when moveArray has exactly as many entries as the rebuilt list.
        // A single missing entry drops analysis for every move.
        if (moveList.size == gameState.moveArray.size) {
            bestMove = gameState.moveArray[index].bestMove
            bestMoveCentipawn = gameState.moveArray[index].bestMoveCentiPawn
            calScore = gameState.moveArray[index].calScore
            calScoreDirection = gameState.moveArray[index].calScoreDirection
            moveQuality = gameState.moveArray[index].moveQuality
            centipawnScore = gameState.moveArray[index].centipawnScore
            mateScore = gameState.moveArray[index].mateScore
            calMateScore = gameState.moveArray[index].calMateScore

            hintUsedTotal = gameState.moveArray[index].hintTapCount
            movedGreenInOneForTap = gameState.moveArray[index].tapGreenInOne
            moveGreenInOne = gameState.moveArray[index].moveGreenInOne
            totalTapHintGreenInOne = gameState.moveArray[index].totalTapGreenInOneCount
            totalMoveHintGreenInOne = gameState.moveArray[index].totalMoveGreenInOneCount
            totalMoveHintGreenInOneWhite = gameState.moveArray[index].totalMoveGreenInOneCountWhite
            totalMoveHintGreenInOneBlack = gameState.moveArray[index].totalMoveGreenInOneCountBlack
            isKeyMoment = gameState.moveArray[index].isKeyMomentMove
            moveImprovedEvaluation = gameState.moveArray[index].moveImprovedEvaluation
            evaluation = gameState.moveArray[index].evalDifference
            positionOpeningName = gameState.moveArray[index].positionOpeningName
        }

        // Time Stamp
        val timestamp: Double = move.timeStamp.toDoubleOrNull()?.times(1000.0) ?: return null

        // Read before the move is played, so it equals fenBefore at this point.
        val fenAfter = board.fen

        // The timestamp seconds string was turned into milliseconds just above. A null
        // moveResponseTime rejects the whole game through the return inside the argument.
        val localMove = MoveHistoryItem(
            move = san,
            fenStringBeforeTheMove = fenBefore,
            fenStringAfterTheMove = fenAfter, // Replaced once the move is played
            timeStamp = timestamp.roundToLong(),
            bestMove = bestMove,
            bestMoveCentiPawn = bestMoveCentipawn,
            calScore = calScore,
            calScoreDirection = calScoreDirection,
            mateScore = mateScore,
            calMateScore = calMateScore,
            moveQuality = moveQuality,
            centipawnScore = centipawnScore,
            hintTapCount = hintUsedTotal,
            tapGreenInOne = movedGreenInOneForTap,
            moveGreenInOne = moveGreenInOne,
            totalTapGreenInOneCount = totalTapHintGreenInOne,
            totalMoveGreenInOneCount = totalMoveHintGreenInOne,
            totalMoveGreenInOneCountWhite = totalMoveHintGreenInOneWhite,
            totalMoveGreenInOneCountBlack = totalMoveHintGreenInOneBlack,
            isKeyMomentMove = isKeyMoment,
            moveImprovedEvaluation = moveImprovedEvaluation,
            evalDifference = evaluation,
            moveResponseTime = move.moveResponseTime ?: return null,
            positionOpeningName = positionOpeningName
        )

        // Move to board
        try {
            // Any exception while applying the move rejects the whole game, so a single bad move
            // string means nothing is imported.
            board.doMove(san)
        } catch (e: Exception) {
            e.printStackTrace()
            return null

        }

        // The item is stored with the post-move FEN, so each history item can be replayed from
        // either side of the move.
        historyItems.add(
            localMove.copy(
                fenStringAfterTheMove = board.fen
            )
        )
    }

    // Validate the replayed moves against the saved fen string.
    val fenSplit = this.gameState.fenString.split(" ")
    // Only the first FEN field, the piece placement, is compared; side to move, castling rights
    // and counters can differ. A game that ends on a different placement is rejected.
    val processFen = board.fen.split(" ")
    if (fenSplit.isNotEmpty() && processFen.isNotEmpty()) {
        if (fenSplit[0] != processFen[0]) {
            return null
        }
    } else {
        return null
    }


    // The host player becomes the device player. hintLimit comes from the host, and the end
    // timestamp goes from seconds to milliseconds, so "1.5" becomes 1500.
    return GameModel(
        moves = historyItems,
        takeBacks = this.gameState.takeBacks,
        fenString = this.gameState.fenString,
        selectedOpponentType = type,
        devicePlayer = this.gameState.hostPlayer.toPlayerModel(),
        opponentPlayer = this.gameState.opponentPlayer.toPlayerModel(),
        timeVariant = this.gameState.chessGameTimeFormat?.let {
            // An out-of-range time format ordinal becomes NONE, the same as a missing one.
            TimeVariant.values().getOrNull(it) ?: TimeVariant.NONE
        } ?: TimeVariant.NONE,
        hintLimit = this.gameState.hostPlayer.hintLimit,
        eloLevelType = EloLevelType.Default,
        timeStamp = (this.gameState.gameEndTimeStamp.toDouble().times(1000.0)).roundToLong(),
        playerGameOutCome = this.gameState.playerGameOutCome,
        oneWordGameOutCome = this.gameState.oneWordGameOutCome,
        gameResult = toGameResult(this),
        gameID = this.gameState.gameID["shortID"] ?: "",
        startFen = startFen,
        isAnalyzed = this.gameState.isAnalyzed,
        isImportedBoardGame = isImportedBoardGame,
        gameIDMap = this.gameState.gameID

    )
}

/**
 * Returns null when the platform field is missing or outside the PlatformVariant range. Otherwise
 * the when covers all three platforms.
 */
private fun GameNetworkModel.extractOpponentType(): OpponentType? {
    // Resolve the opponent from the platform the game was played on
    return this.gameState.chessGamePlatform?.let {
        PlatformVariant.values().getOrNull(it)
    }
        ?.let {
            when (it) {
                PlatformVariant.ChessUp -> OpponentType.ChessUp
                PlatformVariant.LiChess -> OpponentType.LiChess
                PlatformVariant.ChessDotCom -> OpponentType.ChessDotCom
            }
        }
}

/**
 * gameResult holds the DetailedGameOutCome written above; any code other than a win or a loss,
 * including unknown codes, is treated as a draw. The side is the host's colour: BLACK only when chessBlack is true.
 */
private fun toGameResult(model: GameNetworkModel): GameResult {
    // Read only from the chessBlack flag, so a host whose flags are both null is treated as white.
    val hostIsBlack = if (model.gameState.hostPlayer.playerColor.chessBlack == true) Side.BLACK
    else Side.WHITE

    return when (model.gameState.gameResult) {
        DetailedGameOutCome.WHITE_WIN.ordinal, DetailedGameOutCome.BLACK_WIN.ordinal -> GameResult(GameResultType.WIN, hostIsBlack)
        DetailedGameOutCome.WHITE_LOSS.ordinal, DetailedGameOutCome.BLACK_LOSS.ordinal -> GameResult(GameResultType.LOSS, hostIsBlack)
        else -> GameResult(GameResultType.DRAW, hostIsBlack)
    }
}

/**
 * Turns a chesslib square into zero-based coordinates from white's side. For example, E4 becomes
 * row 3 and column 4.
 */
fun Square.toBoardIndex() = BoardIndex(
    row = toString()[1].digitToInt() - 1,
    col = toString()[0].lowercaseChar().minus('a'),
    pov = "WHITE"
)

/**
 * Names the piece type in capitalised form, for example KNIGHT becomes "Knight". A missing or NONE
 * type gives an empty string.
 */
fun Piece.getNetworkName() = if (pieceType != PieceType.NONE && pieceType != null) {
    pieceType.name.lowercase().replaceFirstChar { it.uppercase() }
} else {
    ""

}
