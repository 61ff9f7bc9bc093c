/*
 * Gathers saved games that a connected board sends over BLE as byte chunks and decodes them into
 * GameModel objects. It replays each game on a chesslib Board to build the move history, then
 * saves the batch through GameHistoryRepository and asks the board to delete its stored games. A
 * connection to the board leads, after one second, to loadBoardGames, which resets the buffers and
 * requests the games. The gameData collector appends each chunk, and processGames runs once the
 * chunk count reaches the total given by the first byte. Separately, completed games and a paging
 * state are refreshed from the repository cache for the UI.
 */
package com.ralraria.chessup.ui.main.play

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenlavia.chessup.ble.BleBoardInfoRepository
import com.zenlavia.chessup.ble.BleBoardRepository
import com.zenlavia.chessup.ble.BleConnectionState
import com.zenlavia.chessup.ble.model.getFromBoardValue
import com.ralraria.chessup.ChessUpApplication
import com.ralraria.chessup.R
import com.ralraria.chessup.common.ECORepository
import com.ralraria.chessup.common.model.AssistanceLevel
import com.ralraria.chessup.common.model.EloLevelType
import com.ralraria.chessup.common.model.GameResult
import com.ralraria.chessup.common.model.GameResultType
import com.ralraria.chessup.common.model.HintLimit
import com.ralraria.chessup.common.model.MoveHistoryItem
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.PlayerModel
import com.ralraria.chessup.common.model.PlayerType
import com.ralraria.chessup.common.model.TimeVariant
import com.ralraria.chessup.common.model.ble.BleBoardInfo
import com.ralraria.chessup.database.model.BoardGameModel
import com.ralraria.chessup.database.model.GameModel
import com.ralraria.chessup.game.history.GameHistoryRepository
import com.ralraria.chessup.game.history.network.PlayerGameOutCome
import com.github.bhlangonijr.chesslib.Board
import com.github.bhlangonijr.chesslib.Piece
import com.github.bhlangonijr.chesslib.Rank
import com.github.bhlangonijr.chesslib.Side
import com.github.bhlangonijr.chesslib.Square
import com.github.bhlangonijr.chesslib.move.Move
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.collections.ArrayList

/**
 * SharedPreferences is only read for the last connected board's details, as a fallback when no
 * board info is cached.
 */
@HiltViewModel
class BoardGamesViewModel @Inject constructor(
    private val bleBoardRepository: BleBoardRepository,
    private val gameHistoryRepository: GameHistoryRepository,
    private val bleBoardInfoRepository: BleBoardInfoRepository,
    private val ecoRepository: ECORepository,
    private val sharedPreferences: SharedPreferences
) : ViewModel() {

    /**
     * Byte offsets inside one game block, counted by gameByteIndex from the first byte after the
     * start marker (index 0); the marker bytes themselves are not counted.
     */
    companion object {
        val TAG = BoardGamesViewModel::class.simpleName

        //game data is packed into bytes
        const val GAME_DATA_START = 2
        /**
         * Indices 0 through GAME_BLOCK, four bytes in all, are the game ID bytes.
         */
        const val GAME_BLOCK = 3
        /**
         * Result code byte, decoded by getGameResult and getPlayerOutcome; 1, 2 and 6 are white
         * wins, 3 to 5 black wins, 7 to 11 draws.
         */
        const val GAME_RESULT = 6
        /**
         * Indices above GAME_BLOCK up to and including this one are not read; only bytes past it
         * reach the when in processGames.
         */
        const val HALF_MOVES = 5 //half moves
        const val WHITE_AI_STATE = 7//0 Human , 1=AI enabled
        const val WHITE_PLAYER_ASSISTANCE_OR_AI_LEVEL = 8//assistance level or AI level
        const val BLACK_AI_STATE = 9//AI state 0-1
        const val BLACK_PLAYER_ASSISTANCE_OR_AI_LEVEL = 10//assistance level or AI level
        /**
         * 0 or 1 selects the owner's side through Side.values(); any other value leaves the sides
         * as they were.
         */
        const val BOARD_OWNER_SIDE = 11
        /**
         * Every byte from this index up to the end marker is one square of a move.
         */
        const val MOVE_START_POSITION = 12
    }

    /**
     * Models decoded in one processGames run. The connection collector requests games only while
     * it is empty, and loadBoardGames replaces it before each request.
     */
    private var gameModels: ArrayList<GameModel> = ArrayList<GameModel>()
    /**
     * Set by loadBoardGames; chunks that arrive while it is false are not buffered.
     */
    private var gatheringGameData = false
    /**
     * Concatenation of all chunks of one transfer. The first GAME_DATA_START bytes, which include
     * the chunk count, are skipped when parsing.
     */
    private var gameData = UByteArray(0)
    /**
     * Total chunk count, read from byte 0 of the first chunk of a transfer.
     */
    private var numberOfTransmissions = 0
    private var chunkCount = 0

    private var calculatedPromotions = 0
    /**
     * One board shared by every replay; playThroughGame reloads the start FEN on each call,
     * including its recursive retries, so no position carries over.
     */
    private val board: Board = Board()

    /**
     * Refilled from the repository cache after a full load, after each page fetch and on each
     * effectGamesLoaded event.
     */
    private val _allCompletedGames = MutableStateFlow<List<BoardGameModel>>(listOf())
    val allCompletedGames = _allCompletedGames.asStateFlow()

    val recentBoardGames = gameHistoryRepository.boardGames

    /**
     * Replays the last value, so a collector that subscribes after an emit gets the current
     * loading state.
     */
    private val _loadingGames = MutableSharedFlow<Boolean>(replay = 1)
    /**
     * True and false are emitted around each load, page fetch and received BLE chunk.
     */
    val loadingGames: SharedFlow<Boolean> = _loadingGames.asSharedFlow()

    /**
     * Reads only the cached board games and does not fetch from the network. It then publishes
     * that list as the paging state with loadingMore cleared.
     */
    fun loadAllCompletedGames() {
        viewModelScope.launch {
            _loadingGames.emit(true)
            _allCompletedGames.emit(gameHistoryRepository.getCachedBoardGames())
            // allCompletedGames.value already holds the list emitted on the line above, so the
            // paging state gets the fresh list.
            _viewStateLiveData.value = PaginationViewState.Loaded(
                data = allCompletedGames.value,
                loadingMore = false
            )

            _loadingGames.emit(false)
        }
    }


    // Pagination
    private val _viewStateLiveData =
        MutableStateFlow<PaginationViewState.Loaded>(
            PaginationViewState.Loaded(
                data = emptyList(),
                loadingMore = false
            )
        )
    /**
     * Always a Loaded state; loadingMore doubles as the re-entry guard for onLoadMore.
     */
    val viewStateLiveData: StateFlow<PaginationViewState.Loaded> = _viewStateLiveData.asStateFlow()

    fun onLoadMore() {
        // loadingMore is set before the coroutine starts and cleared only after the page has been
        // fetched and cached, so calls made during that time return here.
        if (viewStateLiveData.value.loadingMore || !gameHistoryRepository.canLoadMoreNetworkBoardGames()) {
            // Don't load more if already loading more or we have loaded all the records
            return
        }

        // Keeps the current list visible while flagging loadingMore.
        _viewStateLiveData.value = PaginationViewState.Loaded(
            data = allCompletedGames.value,
            loadingMore = true
        )

        viewModelScope.launch {
            _loadingGames.emit(true)

            // The fetched page is not used directly. The list is re-read from the cache below, so
            // the UI gets every cached game and not just the new page.
            gameHistoryRepository.getPagedNetworkBoardGames()
            _allCompletedGames.emit(gameHistoryRepository.getCachedBoardGames())
            _viewStateLiveData.value = PaginationViewState.Loaded(
                data = allCompletedGames.value,
                loadingMore = false
            )

            _loadingGames.emit(false)
        }
    }

    /**
     * Parses gameData into GameModel objects, appends them to gameModels, then saves them all and
     * clears the board's games, in that order. Between the start and end markers, it reads the ID,
     * result, per-side AI and level bytes, owner side and move squares. At each end marker, it
     * pairs the squares with joinMoves, replays them with playThroughGame and builds both players.
     */
    private fun processGames() {
        viewModelScope.launch {

            // Bytes are compared as signed ints, so the markers are converted the same way.
            // 0xd1.toByte().toInt() is -47, which equals the signed value of a raw 0xD1 byte.
            val gameStart = 0xd1.toByte().toInt()
            val moves = 0xd2.toByte().toInt()

            var movesArray = ArrayList<String>()
            // Set from the last history item of each game, so it holds that game's final position.
            var fen: String? = ""
            var assistanceWhite = 0
            var assistanceBlack = 0
            var gameResultValue = 0
            // position of the current byte inside the current game block
            var gameByteIndex = 0
            // Only the move list, ID and byte index are reset per game. The sides, AI states,
            // levels and result keep their values until the next game's bytes overwrite them.
            var ownerPlayerSide: Side = Side.WHITE
            var opponentPlayerSide: Side = Side.BLACK

            var blackPlayerAIState: PlayerType = PlayerType.HUMAN
            var whitePlayerAIState: PlayerType = PlayerType.HUMAN
            var gameID = ""

            // The serial number is copied into each game's gameIDMap as boardSerial.
            val boardInfo = bleBoardInfoRepository.getCachedBoardInfo() ?: BleBoardInfo(
                sharedPreferences.getLong("bleboard:last_connected_board_serial_number", 0L),
                sharedPreferences.getString("bleboard:last_connected_board_firmware_version", "") ?: "",
                sharedPreferences.getString("bleboard:last_connected_board_nordic_version", "") ?: "",
                sharedPreferences.getString("bleboard:last_connected_board_bootloader_version", "") ?: "",
                sharedPreferences.getString("bleboard:last_connected_board_model_number", "") ?: "",
            )
            val boardSerial = boardInfo.chessUpBoardSerialNumber.toString()

            // return@forEachIndexed skips just the current byte, acting as a continue.
            gameData.forEachIndexed { index, bytesIn ->

                val currentByte = bytesIn.toByte().toInt()

                if (index < GAME_DATA_START) {
                    return@forEachIndexed
                }

                // A marker byte never advances gameByteIndex, so the first byte after a start
                // marker is index 0.
                if (currentByte == gameStart) {

                    movesArray = ArrayList()
                    gameID = ""
                    gameByteIndex = 0

                } else if (currentByte == moves) {

                    //end of the current game, play it through
                    val joinMovesResult = joinMoves(movesArray)
                    // The result and outcome use the owner side as read from BOARD_OWNER_SIDE,
                    // before the white-AI adjustment further down.
                    val gameResult =
                        getGameResult(gameResultValue, ownerPlayerSide)
                    // Returns the ordinal of a PlayerGameOutCome rather than the enum itself.
                    val playerOutCome = getPlayerOutcome(
                        gameResultValue, ownerPlayerSide = ownerPlayerSide
                    )

                    val movesHistory = playThroughGame(
                        movesIncoming = joinMovesResult, gameID = gameID
                    ) ?: ArrayList()

                    // A game whose replay yields no legal move adds no model. That happens when
                    // the list is empty or its first move can't be played.
                    if (movesHistory.isNotEmpty()) {

                        fen = movesHistory[movesHistory.size - 1].fenStringAfterTheMove

                        // With white as AI the owner is taken as black. As a result, the opponent
                        // type below comes from white's AI state and the device player type from
                        // black's.
                        if (whitePlayerAIState == PlayerType.AI) {
                            ownerPlayerSide = Side.BLACK
                            opponentPlayerSide = Side.WHITE
                        }

                        // The opponent's type is the AI state of the side opposite the owner.
                        var opponentPlayerType = getOpponentPlayerType(
                            ownerPlayerSide = ownerPlayerSide,
                            blackAIState = blackPlayerAIState,
                            whiteAIState = whitePlayerAIState
                        )

                        var devicePlayerType = getDevicePlayerType(
                            ownerPlayerSide = ownerPlayerSide,
                            blackAIState = blackPlayerAIState,
                            whiteAIState = whitePlayerAIState
                        )

                        // The level or assistance byte of the owner's side.
                        val currentAssistance =
                            if (ownerPlayerSide == Side.WHITE) assistanceWhite else assistanceBlack
                        // The opponent is named with the "someone" string unless its side is AI.
                        var opponentName =
                            ChessUpApplication.instance.applicationContext.getString(R.string.someone)

                        if (opponentPlayerType == PlayerType.AI) {
                            opponentName = ChessUpApplication.instance.applicationContext.getString(R.string.ai)
                        }
                        var devicePlayerName = ChessUpApplication.instance.applicationContext.getString(R.string.you)

                        var gamePlayerModel = PlayerModel(
                            playerName = devicePlayerName,
                            playerAvatar = null,
                            assistanceLevel = null,
                            side = ownerPlayerSide,
                            hintLimit = HintLimit.ONE,
                            hintCount = 1,
                            timeRemaining = 0,
                            playerType = devicePlayerType
                        )

                        var opponentPlayerModel = PlayerModel(
                            playerName = opponentName,
                            playerAvatar = null,
                            assistanceLevel = null,
                            side = opponentPlayerSide,
                            hintLimit = HintLimit.ONE,
                            hintCount = 1,
                            timeRemaining = 0,
                            playerType = opponentPlayerType
                        )

                        if (opponentPlayerType == PlayerType.AI) {
                            // Each player gets its own side's byte. Against AI it is read as an
                            // AI level scaled by 100, e.g. 12 gives 1200; otherwise it is read as
                            // a board assistance value.
                            gamePlayerModel = gamePlayerModel.copy(
                                assistanceLevel = null,
                                eloLevel = currentAssistance * 100
                            )
                            opponentPlayerModel = opponentPlayerModel.copy(
                                assistanceLevel = null,
                                eloLevel = (if (opponentPlayerSide == Side.WHITE) assistanceWhite else assistanceBlack) * 100
                            )
                        } else {
                            // AssistanceLevel.getFromBoardValue maps the raw board byte to an
                            // AssistanceLevel; eloLevel is cleared for human games.
                            gamePlayerModel = gamePlayerModel.copy(
                                assistanceLevel = AssistanceLevel.getFromBoardValue(
                                    currentAssistance
                                ),
                                eloLevel = null
                            )
                            opponentPlayerModel = opponentPlayerModel.copy(
                                assistanceLevel = AssistanceLevel.getFromBoardValue(
                                    currentAssistance
                                ),
                                eloLevel = null
                            )
                        }

                        // gameID is stored after toLong(), so a leading "0" from a zero first byte
                        // is dropped there, while shortID in gameIDMap keeps the raw digit string.
                        // timeStamp is 0, and creationTimeStamp records when the game was decoded.
                        val gameModels = GameModel(
                            moves = movesHistory,
                            fenString = fen ?: "",
                            selectedOpponentType = OpponentType.OTB,
                            opponentPlayer = opponentPlayerModel,
                            devicePlayer = gamePlayerModel,
                            timeVariant = TimeVariant.NONE,
                            hintLimit = HintLimit.ONE,
                            eloLevelType = EloLevelType.Default,
                            timeStamp = 0L,
                            playerGameOutCome = playerOutCome,
                            oneWordGameOutCome = null,
                            gameResult = gameResult,
                            gameID = gameID.toLong().toString(),
                            startFen = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1",
                            isAnalyzed = null,
                            isImportedBoardGame = false,
                            takeBacks = null,
                            gameIDMap = mapOf(
                                "uniqueID" to UUID.randomUUID().toString(),
                                "shortID" to gameID,
                                "creationTimeStamp" to System.currentTimeMillis().toString(),
                                "boardSerial" to boardSerial,
                                "gameUrl" to ""
                            ),
                        )

                        // this@ is needed because the local val above shadows the gameModels
                        // field.
                        this@BoardGamesViewModel.gameModels.add(gameModels)
                    }
                } else {
                    // Bytes at indices 0 to GAME_BLOCK form the ID.
                    if (gameByteIndex <= GAME_BLOCK) {
                        // Each ID byte is appended as its decimal text, so bytes 1, 0, 12, 5 give
                        // "10125". A zero first byte gives a leading "0", which shortID drops
                        // through toLong().
                        gameID += currentByte and 0xFF
                    } else if (gameByteIndex > HALF_MOVES) {
                        when (gameByteIndex) {
                            GAME_RESULT -> {
                                gameResultValue = currentByte and 0xFF
                            }
                            WHITE_AI_STATE -> {
                                whitePlayerAIState =
                                    if ((currentByte and 0xFF) == 0) PlayerType.HUMAN else PlayerType.AI
                            }
                            WHITE_PLAYER_ASSISTANCE_OR_AI_LEVEL -> {
                                assistanceWhite = currentByte and 0xFF
                            }
                            BLACK_AI_STATE -> {
                                blackPlayerAIState =
                                    if ((currentByte and 0xFF) == 0) PlayerType.HUMAN else PlayerType.AI
                            }
                            BLACK_PLAYER_ASSISTANCE_OR_AI_LEVEL -> {
                                assistanceBlack = currentByte and 0xFF
                            }
                            BOARD_OWNER_SIDE -> {
                                val ownerSideValue = currentByte and 0xFF
                                // chesslib's Side enum lists WHITE then BLACK, so 0 is white and 1
                                // is black.
                                if (ownerSideValue < 2) {
                                    ownerPlayerSide = Side.values()[ownerSideValue]
                                    opponentPlayerSide =
                                        if (ownerPlayerSide == Side.WHITE) Side.BLACK else Side.WHITE
                                }
                            }
                            else -> {
                                // A move takes two consecutive square bytes, from and then to.
                                // joinMoves pairs them after the end marker.
                                if (gameByteIndex >= MOVE_START_POSITION) {
                                    //lower six bits hold the square, upper two bits the promotion piece
                                    val fromPosition = currentByte and 0x3F
                                    // This keeps only the upper two bits, giving 0x00, 0x40, 0x80
                                    // or 0xC0; 0x8C gives 0x80.
                                    val toPosition = (currentByte and 0xFF) and 0x3F.inv()
                                    var processedMove = getAlgebraicNotation(fromPosition)
                                    // The signed byte equals its low six bits only when the upper
                                    // bits are clear, so a letter is added only when they are set.
                                    // For example, 0x8C yields "e2R".
                                    if (currentByte != fromPosition) {
                                        processedMove += when (toPosition) {
                                            0x00 -> {
                                                "N"
                                            }
                                            0x40 -> {
                                                "B"
                                            }
                                            0x80 -> {
                                                "R"
                                            }
                                            0xc0 -> {
                                                "Q"
                                            }
                                            else -> {
                                                ""
                                            }
                                        }
                                    }

                                    movesArray.add(processedMove)
                                }
                            }
                        }
                    }
                    // Counts every non-marker byte of the block, including ID and skipped bytes.
                    gameByteIndex++
                }
            }

            // This runs after the whole buffer is parsed, even if no game produced a model.
            gameHistoryRepository.saveCompletedBoardGames(gameModels)
            bleBoardInfoRepository.deleteAllGamesFromBoard()
        }
    }

    /**
     * Returns the AI state of the side the owner does not play.
     */
    private fun getOpponentPlayerType(
        ownerPlayerSide: Side,
        blackAIState: PlayerType,
        whiteAIState: PlayerType
    ): PlayerType {
        return if (ownerPlayerSide == Side.WHITE) {
            blackAIState
        } else {
            whiteAIState
        }
    }

    /**
     * Returns the AI state of the owner's own side.
     */
    private fun getDevicePlayerType(
        ownerPlayerSide: Side,
        blackAIState: PlayerType,
        whiteAIState: PlayerType
    ): PlayerType {
        return if (ownerPlayerSide == Side.WHITE) {
            whiteAIState
        } else {
            blackAIState
        }
    }

    /**
     * Uses the same code groups as getGameResult, seen from the owner. For example, code 4 with
     * owner black gives YOU_WON, and code 0 or 12 and above gives NONE.
     */
    private fun getPlayerOutcome(
        gameResult: Int,
        ownerPlayerSide: Side
    ): Int {
        return if (ownerPlayerSide == Side.WHITE) {
            when (gameResult) {
                1, 2, 6 -> {
                    PlayerGameOutCome.YOU_WON
                }
                3, 4, 5 -> {
                    PlayerGameOutCome.YOU_LOST
                }
                7, 8, 9, 10, 11 -> {
                    PlayerGameOutCome.YOU_DRAWED
                }
                else -> {
                    PlayerGameOutCome.NONE
                }
            }
        } else {
            when (gameResult) {
                1, 2, 6 -> {
                    PlayerGameOutCome.YOU_LOST
                }
                3, 4, 5 -> {
                    PlayerGameOutCome.YOU_WON
                }
                7, 8, 9, 10, 11 -> {
                    PlayerGameOutCome.YOU_DRAWED
                }
                else -> {
                    PlayerGameOutCome.NONE
                }
            }
        }.ordinal
    }

    /**
     * resultType is relative to the owner while winnerSide is absolute. For example, code 3 with
     * owner white gives LOSS with winner BLACK. Draw and unknown codes have no winner side.
     */
    private fun getGameResult(
        gameResult: Int,
        ownerSide: Side
    ): GameResult {

        val gameResultType = when (ownerSide) {
            Side.WHITE -> {
                when (gameResult) {
                    1, 2, 6 -> {
                        //white wins
                        Pair(GameResultType.WIN, Side.WHITE)
                    }
                    3, 4, 5 -> {
                        //black wins
                        Pair(GameResultType.LOSS, Side.BLACK)
                    }
                    7, 8, 9, 10, 11 -> {
                        Pair(GameResultType.DRAW, null)
                    }
                    else -> {
                        Pair(GameResultType.NONE, null)
                    }
                }
            }
            Side.BLACK -> {
                when (gameResult) {
                    1, 2, 6 -> {
                        //white wins
                        Pair(GameResultType.LOSS, Side.WHITE)
                    }
                    3, 4, 5 -> {
                        //black wins
                        Pair(GameResultType.WIN, Side.BLACK)
                    }
                    7, 8, 9, 10, 11 -> {
                        Pair(GameResultType.DRAW, null)
                    }
                    else -> {
                        Pair(GameResultType.NONE, null)
                    }
                }
            }
        }

        val gameResult =
            GameResult(resultType = gameResultType.first, winnerSide = gameResultType.second)

        return gameResult
    }

    /**
     * joins the from and to squares of each move together into one move string
     */
    private fun joinMoves(moveArray: List<String>): List<String> {
        var movesArray = mutableListOf<String>()

        var tempMove = ""
        var whiteMove = ""
        moveArray.forEachIndexed { index, move ->
            if (index % 2 == 0) {
                // Every square string is at least two characters, since getAlgebraicNotation
                // produces exactly two.
                whiteMove = move.substring(0, 2)
                if (move.length > 2)
                    tempMove = move.substring(2)
            } else {
                if (tempMove.isNotEmpty()) {
                    //the promotion suffix of the first square is appended and marked with "-"
                    var movePart = move.substring(0, 2)
                    movePart += tempMove + "-"
                    tempMove = ""
                    movesArray.add(whiteMove + movePart)
                } else {
                    movesArray.add(whiteMove + move)
                }
            }
        }

        return movesArray
    }

    /**
     * Replays moves from the standard start position and returns one MoveHistoryItem per applied
     * move. Any move after the first that is illegal, rejected or throws causes the move before it
     * to be removed and the whole list to be replayed. For example, if the third of [A, B, C]
     * fails, [A, C] is tried. Each retry is one move shorter, which bounds the recursion. A
     * failure at index 0 returns an empty list.
     */
    private suspend fun playThroughGame(
        movesIncoming: List<String>,
        gameID: String
    ): ArrayList<MoveHistoryItem> {
        val fenStart = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1"
        board.loadFromFen(fenStart)

        val moveHistoryItemList = ArrayList<MoveHistoryItem>()
        val movesToUse = movesIncoming.toMutableList()

        for ((index, move) in movesToUse.withIndex()) {
            // Each joined move has from in characters 0-1 and to in 2-3, uppercased for
            // Square.fromValue.
            val start = move.substring(0, 2).uppercase()
            val end = move.substring(2, 4).uppercase()
            val fenStringBeforeTheMove = board.fen
            val moveSide = board.sideToMove

            val moveTemp = Move(Square.fromValue(start), Square.fromValue(end))
            var promotionNotationResult = move
            var promotionPiece = Piece.NONE

            /*
             * handle promotion moves
             */
            if (move.length > 4) {
                // A letter on a move that reaches the mover's last rank is read as a FEN piece
                // symbol, in uppercase for white and lowercase for black. A symbol that can't be
                // parsed leaves no promotion piece.
                if (isPromotionRank(moveSide!!, moveTemp)) {
                    try {
                        val promotion = move.substring(4, 5)
                        promotionPiece = if (moveSide == Side.WHITE)
                            Piece.fromFenSymbol(promotion.uppercase())!!
                        else
                            Piece.fromFenSymbol(promotion.lowercase())!!
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        promotionPiece = Piece.NONE
                    }
                } else {
                    /*
                    the suffix does not belong to this move, pass it on to the promotion move it belongs to
                     */
                    try {
                        // Otherwise the letter is moved to another move in the list. The target is
                        // index 2*index+1, or 2*index when the letter carries "-", clamped to the
                        // last move; at index 1 that is 3, or 2 with "-".
                        var promotionIndex = move.substring(4)
                        promotionIndex = if (moveSide == Side.BLACK) promotionIndex.lowercase()
                        else promotionIndex.uppercase()

                        val doublePromotion = (index + 1) * 2
                        var promotionMoveIndex = doublePromotion - 1

                        if (promotionIndex.contains("-")) {
                            promotionMoveIndex = doublePromotion - 2
                            promotionIndex = promotionIndex.substring(0, 1)
                        }

                        if (promotionMoveIndex >= movesToUse.size) {
                            promotionMoveIndex =
                                movesToUse.size - 1
                        }

                        val newStart =
                            Square.fromValue(movesToUse[promotionMoveIndex].substring(0, 2).uppercase())
                        val newEnd =
                            Square.fromValue(movesToUse[promotionMoveIndex].substring(2, 4).uppercase())

                        val promotionMoveEnd = Move(newStart, newEnd)

                        //this controls the promotion notation being written out
                        if (isPromotionRank(moveSide!!, promotionMoveEnd)) {
                            // ArrayList.set does not change the list's structure, so the loop
                            // still sees the appended letter when it reaches that index.
                            movesToUse[promotionMoveIndex] += promotionIndex
                            movesToUse[index] = movesToUse[index].substring(0, 4)
                        }
                        // The letter is dropped from this move's notation whether or not it was
                        // moved.
                        promotionNotationResult = move.substring(0, 4)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }


            //run the move through the board
            val piece = board.getPiece(moveTemp.from)
            // Move equality includes the promotion piece, so the piece must be set before the
            // legality check below.
            var moveValue = Move(Square.fromValue(start), Square.fromValue(end), promotionPiece)
            /*
            a pawn reaching the last rank without a promotion piece is promoted to a knight
            */
            if (piece == Piece.BLACK_PAWN || piece == Piece.WHITE_PAWN) {
                // A pawn that reaches its last rank with no parsed piece is promoted to a knight,
                // and "N" or "n" is added to the notation.
                if (isPromotionRank(moveSide!!, moveValue)) {
                    if (promotionPiece == Piece.NONE) {
                        promotionNotationResult += if (moveSide == Side.WHITE) {
                            promotionPiece = Piece.WHITE_KNIGHT
                            "N"
                        } else {
                            promotionPiece = Piece.BLACK_KNIGHT
                            "n"
                        }

                        moveValue = Move(Square.fromValue(start), Square.fromValue(end), promotionPiece)
                    }
                    calculatedPromotions++
                }
            }
            try {
                // Both legalMoves and doMove have to accept the move. Any exception in this try,
                // including one from the opening lookup, leads to the same drop-and-replay path.
                if (board.legalMoves().contains(moveValue)) {
                    if (board.doMove(moveValue)) {
                        val fenString = board.fen

                        // The opening name is looked up by the position after the move; "" is used
                        // when none is found.
                        val opening = ecoRepository.findOpeningByFenString(fenString)
                        val openingString = opening?.name ?: ""
                        moveHistoryItemList.add(
                            MoveHistoryItem(
                                move = promotionNotationResult,
                                fenStringBeforeTheMove = fenStringBeforeTheMove,
                                fenStringAfterTheMove = fenString,
                                positionOpeningName = openingString
                            )
                        )
                    } else {
                        if (index > 0) {
                            val moveIncomingModified = movesToUse.toMutableList()
                            moveIncomingModified.removeAt(index - 1)
                            return playThroughGame(moveIncomingModified, gameID)
                        }
                        return ArrayList()
                    }
                } else {
                    if (index <= 0) {
                        //nothing before this move to drop, scrap the board game
                        return ArrayList()
                    }
                    val moveIncomingModified = movesToUse.toMutableList()
                    moveIncomingModified.removeAt(index - 1)
                    return playThroughGame(moveIncomingModified, gameID)
                }
            } catch (ex: Exception) {
                if (index == 0) {
                    return ArrayList()
                }
                val moveIncomingModified = movesToUse.toMutableList()
                moveIncomingModified.removeAt(index - 1)
                return playThroughGame(moveIncomingModified, gameID)
            }
        }

        return moveHistoryItemList
    }

    /**
     * Checks only the side and destination rank and not the piece type, so the suffix logic in
     * playThroughGame applies it to any move.
     */
    private fun isPromotionRank(side: Side, move: Move): Boolean {
        return (side == Side.WHITE && move.to.rank == Rank.RANK_8 ||
                side == Side.BLACK && move.to.rank == Rank.RANK_1)
    }

    /**
     * converts a square index (0-63) to algebraic notation
     */
    private fun getAlgebraicNotation(position: Int): String {
        // For example, 12 gives rank 1 and file 4, which is "e2"; indices outside 0-63 would give
        // an empty part.
        var rank = position / 8
        var file = position % 8

        val fileString = when (file) {
            0 -> "a"
            1 -> "b"
            2 -> "c"
            3 -> "d"
            4 -> "e"
            5 -> "f"
            6 -> "g"
            7 -> "h"
            else -> ""
        }

        val rankString = when (rank) {
            0 -> "1"
            1 -> "2"
            2 -> "3"
            3 -> "4"
            4 -> "5"
            5 -> "6"
            6 -> "7"
            7 -> "8"
            else -> ""
        }

        return fileString + rankString
    }

    /**
     * The buffers are reset before the request, so the first reply lands in an empty buffer and
     * its first byte is read as the chunk count.
     */
    private fun loadBoardGames() {
        viewModelScope.launch {
            chunkCount = 0
            gatheringGameData = true
            gameData = UByteArray(0)
            gameModels = ArrayList<GameModel>()
            bleBoardRepository.retrieveSavedGames()
        }
    }

    init {
        viewModelScope.launch {
            // Each chunk is appended until the count from the first chunk is reached. For example,
            // with a first byte of 3, processGames runs after the third chunk. A count of 0 is
            // never matched, so parsing does not start.
            bleBoardRepository.gameData.collect { bytesReceived ->
                _loadingGames.emit(true)

                if (gatheringGameData) {
                    if (gameData.isEmpty()) {
                        numberOfTransmissions = bytesReceived[0].toInt()
                    }
                    gameData += bytesReceived
                    chunkCount++
                    if (chunkCount == numberOfTransmissions) {
                        processGames()
                    }
                }

                _loadingGames.emit(false)
            }
        }
        viewModelScope.launch {
            // collectLatest cancels the pending delay if the state changes again. Games are
            // therefore requested only after one second of staying connected, and only while no
            // games have been decoded.
            bleBoardRepository.connectionState.collectLatest {
                if (it == BleConnectionState.Connected) {
                    delay(1000)
                    if (gameModels.isEmpty()) {
                        gameModels = java.util.ArrayList<GameModel>()
                        loadBoardGames()
                    }
                }
            }
        }
        viewModelScope.launch {
            // The cached list is re-read on each repository event, and loadingMore is cleared.
            gameHistoryRepository.effectGamesLoaded.collect {
                _allCompletedGames.emit(gameHistoryRepository.getCachedBoardGames())

                _viewStateLiveData.value = PaginationViewState.Loaded(
                    data = allCompletedGames.value,
                    loadingMore = false
                )
            }
        }
    }

    /**
     * Loaded is the only state, so the paging flow always carries a list and the loadingMore flag.
     */
    sealed class PaginationViewState {
        data class Loaded(val data: List<BoardGameModel>, val loadingMore: Boolean) :
            PaginationViewState()
    }

}
