/*
 * Keeps a ChessDotCom game, the local ChessEngine and a Bluetooth board in step. The entry points
 * getGameInfo, gameState, makeMoveFromRemote and gameEnd take JSON strings that Moshi parses. Each
 * one builds a move string, skips it when it already ends engine.moveHistory, sets the clock
 * through gameTimeManager and applies it with move(..., true) so the board gets it. Moves and FEN
 * strings from the board arrive through the flows collected in init, and after a reconnect
 * reconcileBoardState compares move counts to replay or resend what was missed. Results reach the
 * UI through uiState and one-shot Effect values on effect, while handleBoardEvent handles every
 * GameEnd: it tells the board, marks the status and saves the game once.
 */
package com.ralraria.chessup.presentation.board

import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetManager
import android.util.Base64
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenlavia.chessup.ble.BleBoardInfoRepository
import com.zenlavia.chessup.ble.BleBoardRepository
import com.zenlavia.chessup.ble.model.BleGameEnding
import com.zenlavia.chessup.ble.model.BleGameSettings
import com.zenlavia.chessup.ble.model.BlePlayer
import com.zenlavia.chessup.ble.BleConnectionState
import com.ralraria.chessup.ResourceProvider
import com.ralraria.chessup.analytics.AnalyticsManager
import com.ralraria.chessup.common.LogType
import com.ralraria.chessup.common.ReleaseLoggingRepository
import com.ralraria.chessup.common.model.AssistanceLevel
import com.ralraria.chessup.common.model.EloLevelType
import com.ralraria.chessup.common.model.GameResult
import com.ralraria.chessup.common.model.GameResultType
import com.ralraria.chessup.common.model.GameSetup
import com.ralraria.chessup.common.model.HintLimit
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.PlayerModel
import com.ralraria.chessup.common.model.PlayerType
import com.ralraria.chessup.common.model.TimeVariant
import com.ralraria.chessup.database.ContentfulRepository
import com.ralraria.chessup.database.model.GameModel
import com.ralraria.chessup.domain.BoardEvent
import com.ralraria.chessup.domain.ChessEngine
import com.ralraria.chessup.domain.GameEndResultType
import com.ralraria.chessup.game.history.GameHistoryRepository
import com.ralraria.chessup.gamesetup.repository.GameSetupRepository
import com.ralraria.chessup.model.UIEvent
import com.ralraria.chessup.presentation.game.GameTimeManager
import com.ralraria.utils.Coroutines
import com.ralraria.utils.SyncEmitSharedFlow
import com.ralraria.utils.collectWhile
import com.github.bhlangonijr.chesslib.Piece
import com.github.bhlangonijr.chesslib.PieceType
import com.github.bhlangonijr.chesslib.Side
import com.github.bhlangonijr.chesslib.move.Move
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG = "ChessDotComViewModel"

/**
 * Hilt builds this view model with every dependency injected. engine, bleBoardRepository and
 * releaseLoggingRepository are internal, which lets code in this module read them, including the
 * helper objects that are handed this view model.
 */
@HiltViewModel
class ChessDotComViewModel @Inject constructor(
    internal val engine: ChessEngine,
    internal val bleBoardRepository: BleBoardRepository,
    private val bleBoardInfoRepository: BleBoardInfoRepository,
    private val gameSetupRepository: GameSetupRepository,
    private val contentfulRepository: ContentfulRepository,
    internal val releaseLoggingRepository: ReleaseLoggingRepository,
    private val resourceProvider: ResourceProvider,
    private val sharedPreferences: SharedPreferences,
    private val gameHistoryRepository: GameHistoryRepository,
    val analyticsManager: AnalyticsManager,
) : ViewModel() {

    /**
     * Shared by every parse method. KotlinJsonAdapterFactory lets it build reflection-based
     * adapters for Kotlin classes that have no generated adapter.
     */
    val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    var assetManager: AssetManager? = null

    /**
     * Last settings built by sendRegularGameSettings, stored before the two player entries are
     * replaced for the actual send.
     */
    private var bleGameSettings: BleGameSettings? = null
    /**
     * Replaced by setupTimers each time getGameInfo starts a game. It is null before the first
     * game, so every use goes through ?. and does nothing until then.
     */
    internal var gameTimeManager: GameTimeManager? = null
    /**
     * True while the board connection is treated as unbroken. handleBoardConnectionState clears it
     * on any state other than Connected, and the next Connected then runs reconcileBoardState
     * instead of only resending the position.
     */
    internal var isBoardConnected = false
    /**
     * Loop flag for startTimerCheck, cleared by stopTimerCheck. It is separate from the
     * isGameInProgress(GameStatus) function, which reads uiState instead.
     */
    private var isGameInProgress = false
    /**
     * Ordinal of the king's square from the most recent KingInCheck event seen by
     * handleBoardEvent.
     */
    private var kingInCheckSquare: Int? = null
    /**
     * Generation counter for startTimerCheck. Each call takes the next number, and a loop keeps
     * running only while its number is still the latest.
     */
    private var timerCheckRun = 0

    /**
     * Starts as a white-side setup with the standard position. getGameInfo replaces it for each
     * game, and saveGame records the result in it.
     */
    internal var gameSetup = initializeGameSetup(Side.WHITE)

    /**
     * Read by the UI. The init block copies these while gameTimeManager is still null, so both
     * stay null until setupTimers assigns the new manager's flows.
     */
    var whiteTimerFlow: StateFlow<Long>? = null
    var blackTimerFlow: StateFlow<Long>? = null

    val effect: SharedFlow<Effect>
        get() = _effect
    private val _effect = SyncEmitSharedFlow<Effect>()

    /**
     * Compose state: assigning a new UIState makes its readers recompose, and only this class can
     * assign it.
     */
    var uiState: UIState by mutableStateOf(
        UIState.fromGameSetup(gameSetup, resourceProvider = resourceProvider)
    )
        private set

    /**
     * Rendezvous channel. A send from onEvent suspends until handlePromotionBoardEvent is waiting
     * in receive, so a piece chosen in the UI is handed over only while a promotion is pending.
     */
    private val pendingUIPromotionChannel = Channel<PieceType>(Channel.RENDEZVOUS)

    init {
        whiteTimerFlow = gameTimeManager?.whiteTimerFlow
        blackTimerFlow = gameTimeManager?.blackTimerFlow

        // Each non-null move reported by the board is passed to a new MoveFromBoardCollector built
        // around this view model; null values are dropped.
        viewModelScope.launch {
            bleBoardRepository
                .move
                .collect { mov ->
                    mov?.let { MoveFromBoardCollector(this@ChessDotComViewModel).emit(it) }
                }
        }

        // Every FEN string the board reports is logged first and then handed to a new
        // GameSetupFenCollector.
        viewModelScope.launch {
            bleBoardRepository.fenStringComingFromBoard
                .collect { theFenString ->
                    releaseLoggingRepository.addLoggingLine("ChessDotCom:fenString collected from board: " + theFenString, LogType.Info.ordinal)
                    GameSetupFenCollector(this@ChessDotComViewModel).emit(theFenString)
                }
        }

        // startGame returns right after launching its own connection watcher, so this coroutine
        // ends quickly.
        viewModelScope.launch {
            startGame()
        }

    }

    /**
     * The local loader runs on Dispatchers.IO when the cached text is empty, when useLocalScript
     * is missing or when it is true. Only an explicit false with a non-empty cache uses the cached
     * text, which is read again and returned Base64-encoded with NO_WRAP, so the result has no
     * line breaks.
     */
    suspend fun getChessDotComJavascript(context: Context): String {
        val contentfulJavascriptEncoded = contentfulRepository.getCachedChessDotComJavascript() ?: ""
        val useLocalScriptValue = contentfulRepository.getChessDotComData()?.useLocalScript
        val javascript =
            if (
                contentfulJavascriptEncoded.isNullOrEmpty()
                ||
                useLocalScriptValue == null
                ||
                useLocalScriptValue == true
            ) {
                withContext(Dispatchers.IO) {
                    ChessDotComJavascriptLoader(context, this@ChessDotComViewModel).load()
                }
            } else {
                val encodedJavascript = contentfulRepository.getCachedChessDotComJavascript() ?: ""
                val contentfulJavascript = Base64.encodeToString(
                    encodedJavascript.toByteArray(),
                    Base64.NO_WRAP
                )
                releaseLoggingRepository.addLoggingLine("ChessDotCom: Loading Javascript from contentful", LogType.Info.ordinal)
                contentfulJavascript
            }
        return javascript
    }

    /**
     * Makes the same choice as getChessDotComJavascript, for the remember-me script. The local
     * loader is used unless the cache is non-empty and useLocalScript is exactly false; in that
     * case the cached text is returned Base64-encoded with no line breaks.
     */
    suspend fun getChessDotComRememberMeJavascript(context: Context): String {
        val contentfulRememberMeJavascriptEncoded = contentfulRepository.getCachedChessDotComRememberMeJavascript() ?: ""
        val useLocalScriptValue = contentfulRepository.getChessDotComData()?.useLocalScript
        val rememberMeJavascript =
            if (
                contentfulRememberMeJavascriptEncoded.isNullOrEmpty()
                ||
                useLocalScriptValue == null
                ||
                useLocalScriptValue == true
            ) {
                withContext(Dispatchers.IO) {
                    ChessDotComRememberMeJavascriptLoader(context, this@ChessDotComViewModel).load()
                }
            } else {
                val encodedRememberMeJavascript = contentfulRepository.getCachedChessDotComRememberMeJavascript() ?: ""
                val contentfulRememberMeJavascript = Base64.encodeToString(
                    encodedRememberMeJavascript.toByteArray(),
                    Base64.NO_WRAP
                )
                releaseLoggingRepository.addLoggingLine("*** ChessDotCom: Loading remember Javascript from contentful", LogType.Info.ordinal)
                contentfulRememberMeJavascript
            }
        return rememberMeJavascript
    }

    /**
     * Fresh setup for a ChessDotCom game with the device on hostSide: no assistance, unlimited
     * hints, no time variant and the standard start FEN. getGameInfo calls it to drop everything
     * left from the previous game.
     */
    private fun initializeGameSetup(hostSide: Side): GameSetup {
        return GameSetup(
            assistanceLevel = AssistanceLevel.ZERO,
            hintLimit = HintLimit.INFINITY,
            deviceSide = hostSide,
            selectedTimeVariant = TimeVariant.NONE,
            selectedOpponentType = OpponentType.ChessDotCom,
            opponentAssistanceLevel = AssistanceLevel.ZERO,
            difficultyLevel = EloLevelType.Default,
            takeBacks = null,
            startFen = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1"
        )
    }

    /**
     * Returns null without sending when the board is not connected, when credentialMode is false,
     * or when the cached board info is missing or its boardModelNumber is not "2". Otherwise the
     * session info goes to the board, the outcome is emitted as CredentialExchange, and the same
     * value is returned.
     */
    suspend fun updateChessDotComCredentials(
        sessionInfo: String, credentialMode: Boolean
    ): Boolean? {
        if (!bleBoardRepository.isConnected()) return null
        val boardInfo = bleBoardInfoRepository.getCachedBoardInfo()
        val supportBoard = boardInfo?.boardModelNumber == "2"
        if (credentialMode && supportBoard) {
            Log.d("", "****** sending credentials")
            val credentialResult = bleBoardRepository.sendChessDotComCredentials(sessionInfo)
            _effect.emit(
                Effect.CredentialExchange(credentialResult)
            )
            return credentialResult
        }
        return null
    }

    /**
     * Only clears the flag. A running startTimerCheck loop exits at its next check after the
     * current delay, without emitting another Reload.
     */
    private fun stopTimerCheck() {
        isGameInProgress = false
    }
    /**
     * Suspends its coroutine and emits Reload once a second until stopTimerCheck clears the flag
     * or a newer call starts its own loop. Both are checked only once per second.
     */
    private suspend fun startTimerCheck() {
        val run = ++timerCheckRun
        isGameInProgress = true
        while (isGameInProgress && run == timerCheckRun) {
            _effect.emit(Effect.Reload)
            delay(1000)
        }
    }

    private fun timeMSFromStringValue(timeString: String): Long {
        if (timeString.isNotEmpty()) {
            val components = timeString.split(":")
            if (components.size == 2) {
                val minutesFloat = components[0].toDouble()
                val secondsFloat = components[1].toDouble()

                val minuteMS = minutesFloat.toLong() * 60 * 1000
                val secondsMS = secondsFloat.toLong() * 1000
                return (minuteMS + secondsMS)
            }
        }
        return 0L
    }

    /**
     * Parses a game-state JSON string. When stateAvailable is true and a last move is present,
     * that move is replayed into the engine and onto the board. A failure while parsing is caught
     * and logged here.
     */
    fun gameState(gameState: String) {
        try {
            val gameStateContainerAdapter = moshi.adapter<ChessDotComGameState>(ChessDotComGameState::class.java)
            val chessDotComGameState = gameStateContainerAdapter.fromJson(gameState)
            if (chessDotComGameState?.stateAvailable == true) {
                val lastMove = chessDotComGameState.lastMove
                if (lastMove != null) {
                    // The move text is the two squares joined, e.g. from "e7" and to "e8" give
                    // "e7e8".
                    var moveString = lastMove.from + lastMove.to
                    var color = Side.WHITE // 1 White, 2 Black
                    // Subtracting 1 maps moveColor 2 onto BLACK's ordinal 1; every value other
                    // than 2 leaves WHITE.
                    if (lastMove.moveColor - 1 == Side.BLACK.ordinal) {
                        color = Side.BLACK
                    }
                    val promotion = lastMove.promotion
                    // The promotion letter takes the mover's case, so "q" makes "e7e8Q" for white
                    // and "e2e1q" for black.
                    if (!promotion.isNullOrEmpty()) {
                        moveString += if (color == Side.WHITE) {
                            lastMove.promotion?.uppercase() ?: ""
                        } else {
                            lastMove.promotion?.lowercase() ?: ""
                        }
                    }
                    val clk = lastMove.clk
                    // -1 marks a missing clock. In that case the side's remaining time is left
                    // alone, but -1 is still passed to move as the move's time value.
                    var timeForMove = -1L
                    if (!clk.isNullOrEmpty()) {
                        timeForMove = timeMSFromStringValue(clk)
                    }
                    viewModelScope.launch {
                        // need to take into account the move history as if the game state is coming in before we have
                        // made our last move when reconnecting to a game, we need to handle resending of the move to the web view
                        if (engine.moveHistory.isNotEmpty()) {
                            val lastMoveInAppsHistory = engine.moveHistory[engine.moveHistory.size - 1]
                            // This is already the app's last move, so nothing is replayed and
                            // RestartListener is not emitted.
                            if (moveString == lastMoveInAppsHistory.move) {
                                return@launch
                            }
                            if (timeForMove != -1L) {
                                gameTimeManager?.setTimeRemaining(color, timeForMove, false)
                            }
                            // Both branches apply the move with sendMoveToBleBoard true, so the
                            // board gets it, and then emit RestartListener. They differ only in
                            // the log line.
                            move(engine.moveFromString(moveString), timeForMove, true)
                            _effect.emit(Effect.RestartListener)
                            releaseLoggingRepository.addLoggingLine("ChessDotCom: gameState restart listener", LogType.Error.ordinal)
                        } else {
                            if (timeForMove != -1L) {
                                gameTimeManager?.setTimeRemaining(color, timeForMove, false)
                            }
                            move(engine.moveFromString(moveString), timeForMove, true)
                            _effect.emit(Effect.RestartListener)
                            releaseLoggingRepository.addLoggingLine("ChessDotCom: gameState restart listener missed first move", LogType.Error.ordinal)
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            Log.e("ChessDotComViewModel", ""+ex.message)
            releaseLoggingRepository.addLoggingLine("ChessDotCom: gameState Exception: "+ex.message, LogType.Error.ordinal)
        }
    }

    /**
     * Stops the Reload loop and the clock before parsing, so both stop even when the JSON cannot
     * be parsed. If the final move is not yet the engine's last move, GameEndMoveAction applies it
     * in its own coroutine while processGameEnding runs straight away. A missing clk counts as 0
     * here, not -1. Without a lastMove, no ending is processed.
     */
    fun gameEnd(gameEndInfo: String) {
        try {
            viewModelScope.launch {
                _effect.emit(Effect.GameEnd)
            }
            stopTimerCheck()
            gameTimeManager?.stopTimer()
            viewModelScope.launch {
                _effect.emit(Effect.CollapseTimer)
            }

            val gameEndContainerAdapter = moshi.adapter<ChessDotComGameEnd>(ChessDotComGameEnd::class.java)
            val gameEnd = gameEndContainerAdapter.fromJson(gameEndInfo)
            releaseLoggingRepository.addLoggingLine("ChessDotCom: Game End Event: " + gameEndInfo, LogType.Info.ordinal)
            val lastMove = gameEnd?.lastMove
            if (lastMove != null) {
                var moveString = lastMove.from + lastMove.to
                var color = Side.WHITE
                if (lastMove.moveColor - 1 == Side.BLACK.ordinal) {
                    color = Side.BLACK
                }
                val promotion = lastMove.promotion
                if (!promotion.isNullOrEmpty()) {
                    moveString += if (color == Side.WHITE) {
                        lastMove.promotion?.uppercase() ?: ""
                    } else {
                        lastMove.promotion?.lowercase() ?: ""
                    }
                }

                // The engine already ends with this move, so only the ending is handled.
                if (engine.moveHistory.isNotEmpty() && engine.moveHistory[engine.moveHistory.size - 1].move == moveString) {
                    processGameEnding(lastMove)
                    return
                }

                val moveToMake = engine.getMoveFromString(moveString)
                val timeForMove = timeMSFromStringValue(lastMove.clk ?: "")
                viewModelScope.launch {
                    GameEndMoveAction(this@ChessDotComViewModel, timeForMove, color, moveToMake).run()
                }

                processGameEnding(lastMove)
            }

        } catch (ex: Exception) {
            Log.e("ChessDotComViewModel", ""+ex.message)
            releaseLoggingRepository.addLoggingLine("ChessDotCom: gameEnd Exception: "+ex.message, LogType.Error.ordinal)
        }
    }

    /**
     * Maps the result to a GameEnd event. isDraw wins over everything and gives a null winner.
     * Otherwise the winner is WHITE only when whiteWon is true, so a missing result counts as a
     * black win. endType values 1 to 5 pick RESIGN, ABORT, DRAW, TIMEOUT and THREEFOLD_REPETITION,
     * and 0 or any other value gives CHECKMATE. For example, whiteWon false and endType 4 without
     * mate produce GameEnd(BLACK, TIMEOUT), which the board receives as BlackWinTime.
     */
    private fun processGameEnding(lastMoveStruct: ChessDotComLastMove) {
        val isDraw = lastMoveStruct.result?.isDraw ?: false
        val whiteWon = lastMoveStruct.result?.whiteWon ?: false
        val endType = lastMoveStruct.result?.endType ?: 0
        if (isDraw) {
            releaseLoggingRepository.addLoggingLine("ChessDotCom: processGameEnding as draw", LogType.Info.ordinal)
            viewModelScope.launch {
                handleBoardEvent(BoardEvent.GameEnd(null, GameEndResultType.DRAW))
            }
        } else {
            val checkmate = lastMoveStruct.causedCheckMate
            val side = if (whiteWon) Side.WHITE else Side.BLACK
            val gameEndResultType = when (endType) {
                1 -> GameEndResultType.RESIGN
                2 -> GameEndResultType.ABORT
                3 -> GameEndResultType.DRAW
                4 -> GameEndResultType.TIMEOUT
                5 -> GameEndResultType.THREEFOLD_REPETITION
                else -> GameEndResultType.CHECKMATE
            }
            // Both branches reach handleBoardEvent with the same side and type. They differ only
            // in the log line and in going through sendResignToBoard.
            if (!checkmate) { // resign/timeout/threefold repitition
                // send info to the board to end the game
                releaseLoggingRepository.addLoggingLine("ChessDotCom: processGameEnding send to board: "+gameEndResultType, LogType.Info.ordinal)
                sendResignToBoard(side, gameEndResultType)
            } else {
                releaseLoggingRepository.addLoggingLine("ChessDotCom: processGameEnding ended in check mate", LogType.Info.ordinal)
                viewModelScope.launch {
                    handleBoardEvent(BoardEvent.GameEnd(side, gameEndResultType))
                }
            }
        }
    }

    /**
     * Starts a new game from a game-info JSON string. GameStart and the Reload loop are launched
     * before parsing. Then the setup and uiState are rebuilt for the host's color, the time
     * variant comes from gameTime, both players are filled in, and the engine takes the given FEN,
     * or the standard start when it is absent. A connected board is then sent that FEN and the
     * settings. An exception after the launch is caught and logged, and the steps already done
     * stay in place.
     */
    fun getGameInfo(gameInfo: String) {
        try {
            viewModelScope.launch {
                _effect.emit(Effect.GameStart)
                startTimerCheck()
            }
            releaseLoggingRepository.addLoggingLine("ChessDotCom: Game Start Event: " + gameInfo, LogType.Info.ordinal)
            val gameInfoContainerAdapter = moshi.adapter<ChessDotComGameInfoContainer>(ChessDotComGameInfoContainer::class.java)
            val gameInfoContainer = gameInfoContainerAdapter.fromJson(gameInfo)
            var color = Side.WHITE
            // Host color "b" means black; any other value, including a missing one, means white.
            if (gameInfoContainer?.gameInfo?.host?.color == "b") {
                color = Side.BLACK
            }
            // reset the game setup when a get game info call is made
            gameSetup = initializeGameSetup(color)
            uiState = UIState.fromGameSetup(gameSetup, resourceProvider = resourceProvider)

            // Must be set before setupTimers, which builds the clocks from selectedTimeVariant.
            gameSetup = gameSetup.copy(selectedTimeVariant = gameInfoContainer?.gameInfo?.gameTime?.timeVariant() ?: TimeVariant.NONE)

            // The parentheses are stripped, so "(1520)" becomes "1520" and then 1520 via toInt.
            // Text that is still not a number throws and sends getGameInfo to its catch.
            val opponentElo = gameInfoContainer?.gameInfo?.opponent?.rating?.replace("(", "")?.replace(")", "")
            val opponentColor = if (gameInfoContainer?.gameInfo?.opponent?.color == "b") Side.BLACK else Side.WHITE
            val opponentName = gameInfoContainer?.gameInfo?.opponent?.name

            // Both players start with the full time of the variant and the hint settings of the
            // fresh setup.
            val predictedPlayer = PlayerModel(
                playerName = opponentName,
                assistanceLevel = gameSetup.opponentAssistanceLevel,
                side = opponentColor,
                hintLimit = gameSetup.hintLimit,
                hintCount = gameSetup.hintLimit.hintCount,
                timeRemaining = gameSetup.selectedTimeVariant.timeMs,
                playerRating = opponentElo?.toInt(),
                playerType = PlayerType.HUMAN,
            )

            setupTimers()

            val hostElo = gameInfoContainer?.gameInfo?.host?.rating?.replace("(", "")?.replace(")", "")
            val hostName = gameInfoContainer?.gameInfo?.host?.name

            val hostPlayer = PlayerModel(
                playerName = hostName,
                assistanceLevel = gameSetup.assistanceLevel,
                side = color,
                hintLimit = gameSetup.hintLimit,
                hintCount = gameSetup.hintLimit.hintCount,
                timeRemaining = gameSetup.selectedTimeVariant.timeMs,
                playerRating = hostElo?.toInt(),
                playerType = PlayerType.HUMAN,
            )
            // The slots are chosen by the host's color alone: the host takes its own color and the
            // opponent always takes the other one.
            if (color == Side.WHITE) {
                uiState = uiState.copy(
                    whitePlayer = hostPlayer,
                    blackPlayer = predictedPlayer
                )
            } else {
                uiState = uiState.copy(
                    whitePlayer = predictedPlayer,
                    blackPlayer = hostPlayer
                )
            }

            gameSetup = gameSetup.copy(
                deviceSide = color
            )
            uiState = uiState.copy(deviceSide = color)

            uiState = uiState.copy(
                rotateBoard = gameSetup.deviceSide == Side.WHITE
            )

            val newFenString = gameInfoContainer?.gameInfo?.fen ?: "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1"
            engine.setFen(newFenString)
            // Only a connected board gets the FEN, followed by the settings; the engine was set
            // above either way.
            viewModelScope.launch {
                if (!bleBoardRepository.isConnected()) return@launch
                val sendFen = gameInfoContainer?.gameInfo?.fen ?: "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1"
                releaseLoggingRepository.addLoggingLine("ChessDotCom: getGameInfo sending fenstring to board: " + sendFen, LogType.Info.ordinal)
                bleBoardRepository.sendFenStringToBoard(gameInfoContainer?.gameInfo?.fen ?: "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1")
                sendRegularGameSettings()
            }
        }
        catch (ex: Exception) {
            releaseLoggingRepository.addLoggingLine("ChessDotCom: getGameInfo Exception: " + ex.message, LogType.Error.ordinal)
            Log.e("ChessDotComViewModel", "**** getGameInfo FAILED: " + gameInfo, ex)
        }
    }

    /**
     * Emits a single Reload, separate from the once-a-second loop in startTimerCheck.
     */
    fun reloadWebView() {
        viewModelScope.launch {
            _effect.emit(Effect.Reload)
        }
    }

    /**
     * Applies a move JSON string. A game-over status takes its own path: the last game move, if
     * present and not already applied, is replayed with its side's clock, and
     * processGameEndFromMoveCall runs whether or not a move was found. Otherwise lastTurnWasWhite
     * picks the white or black entry, its move text gets the promotion letter in that side's case,
     * and the clock and the move are applied with sendMoveToBleBoard true. An empty or missing
     * move does nothing, and parse errors are caught and logged.
     */
    fun makeMoveFromRemote(moveInfo: String) {
        try {
            releaseLoggingRepository.addLoggingLine("ChessDotCom: Move from remote: " + moveInfo, LogType.Info.ordinal)
            val moveContainerAdapter = moshi.adapter<ChessDotComMoveContainer>(ChessDotComMoveContainer::class.java)
            val moveContainer = moveContainerAdapter.fromJson(moveInfo)

            if (moveContainer?.status?.isGameOver == true) {
                releaseLoggingRepository.addLoggingLine("ChessDotCom: Move from remote: game over", LogType.Info.ordinal)
                moveContainer.status?.lastGameMove?.let { lastGameMove ->
                    if (!lastGameMove.move.isNullOrEmpty()) {
                        val isPromotion = lastGameMove.metaData?.promotionInfo?.isPromotion
                        val selectedPiece = lastGameMove.metaData?.promotionInfo?.selectedPiece
                        // On the game-over path, isWhiteMove picks the case: "e7e8" with
                        // selectedPiece "q" becomes "e7e8Q" for white and "e7e8q" otherwise.
                        val appendPromotioString = if (!selectedPiece.isNullOrEmpty()) {
                            if (lastGameMove.isWhiteMove == true) {
                                selectedPiece.uppercase()
                            } else {
                                selectedPiece.lowercase()
                            }
                        } else {
                            ""
                        }
                        if (engine.moveHistory.isNotEmpty() && engine.moveHistory[engine.moveHistory.size - 1].move == lastGameMove.move + appendPromotioString) {
                            // we dont need to make this move
                            processGameEndFromMoveCall(moveContainer)
                            return
                        }
                        val lastMove = engine.getMoveFromString(lastGameMove.move + appendPromotioString)
                        val whiteTimeString = moveContainer.white?.time ?: ""
                        // Both clocks are parsed, but only the mover's clock is applied. A missing
                        // time becomes 0 ms, not -1, so it does overwrite that clock.
                        val whiteTime = timeMSFromStringValue(whiteTimeString)
                        val blackTimeString = moveContainer.black?.time ?: ""
                        val blackTime = timeMSFromStringValue(blackTimeString)
                        viewModelScope.launch {
                            val isWhiteMove = lastGameMove.isWhiteMove == true
                            val timeRemaining = if (isWhiteMove) whiteTime else blackTime
                            gameTimeManager?.setTimeRemaining(if (isWhiteMove) Side.WHITE else Side.BLACK, timeRemaining, false)
                            move(lastMove, timeRemaining, true)
                        }
                    }
                }
                processGameEndFromMoveCall(moveContainer)
                return
            }

            // lastTurnWasWhite true means the white entry holds the move to apply; false or
            // missing falls back to the black entry.
            if (moveContainer?.lastTurnWasWhite?.lastTurnWasWhite == true) {
                moveContainer.white?.move?.takeIf { it.isNotEmpty() }?.let {
                    val isPromotion = moveContainer.white?.metaData?.promotionInfo?.isPromotion
                    val selectedPiece = moveContainer.white?.metaData?.promotionInfo?.selectedPiece
                    val appendPromotioString = if (!selectedPiece.isNullOrEmpty()) {
                        selectedPiece.uppercase()
                    } else {
                        ""
                    }
                    val moveWithPromotion = it + appendPromotioString
                    val moveContexture = engine.getMoveFromString(moveWithPromotion)
                    val timeString = moveContainer.white?.time ?: ""
                    val time = timeMSFromStringValue(timeString)

                    releaseLoggingRepository.addLoggingLine("ChessDotCom: Move from remote: white time " + time, LogType.Info.ordinal)
                    releaseLoggingRepository.addLoggingLine("ChessDotCom: Move from remote: white move " + moveContexture, LogType.Info.ordinal)

                    // The clock update and the move are launched separately, so move does not wait
                    // for setTimeRemaining to finish.
                    viewModelScope.launch {
                        gameTimeManager?.setTimeRemaining(Side.WHITE, time, false)
                    }
                    viewModelScope.launch {
                        move(moveContexture, time, true)
                    }
                }
            }
            else {
                moveContainer?.black?.move?.takeIf { it.isNotEmpty() }?.let {
                    val isPromotion = moveContainer.black?.metaData?.promotionInfo?.isPromotion
                    val selectedPiece = moveContainer.black?.metaData?.promotionInfo?.selectedPiece
                    val appendPromotioString = if (!selectedPiece.isNullOrEmpty()) {
                        selectedPiece.lowercase()
                    } else {
                        ""
                    }
                    val moveWithPromotion = it + appendPromotioString
                    val moveContexture = engine.getMoveFromString(moveWithPromotion)
                    val timeString = moveContainer.black?.time ?: ""
                    val time = timeMSFromStringValue(timeString)

                    releaseLoggingRepository.addLoggingLine("ChessDotCom: Move from remote: black time " + time, LogType.Info.ordinal)
                    releaseLoggingRepository.addLoggingLine("ChessDotCom: Move from remote: black move " + moveContexture, LogType.Info.ordinal)

                    viewModelScope.launch {
                        gameTimeManager?.setTimeRemaining(Side.BLACK, time, false)
                    }
                    viewModelScope.launch {
                        move(moveContexture, time, true)
                    }
                }
            }
        }
        catch (ex: Exception) {
            releaseLoggingRepository.addLoggingLine("ChessDotCom: makeMoveFromRemote Exception: " + ex.message, LogType.Error.ordinal)
            Log.e("ChessDotComViewModel", "**** makeMoveFromRemote FAILED: " + moveInfo, ex)
        }
    }

    /**
     * A draw gives a null winner. Otherwise the winner is WHITE only when whiteWon is true.
     * Without causedMate the ending is always sent with the default RESIGN type, so whiteWon true
     * without mate reaches the board as BlackResign.
     */
    private fun processGameEndFromMoveCall(moveContainer: ChessDotComMoveContainer?) {
        if (moveContainer?.status?.draw?.isDraw == true) {
            viewModelScope.launch {
                handleBoardEvent(BoardEvent.GameEnd(null, GameEndResultType.DRAW))
            }
            return
        }

        val whiteWon = moveContainer?.status?.white?.whiteWon ?: false
        val causedCheckMate = moveContainer?.status?.lastGameMove?.metaData?.causedMate ?: false
        val side = if (whiteWon) Side.WHITE else Side.BLACK

        if (!causedCheckMate) { // resign/timeout/threefold repitition/stalemate
            sendResignToBoard(side)
        } else {
            viewModelScope.launch {
                handleBoardEvent(BoardEvent.GameEnd(side, GameEndResultType.CHECKMATE))
            }
        }
    }

    /**
     * Builds a new GameTimeManager from the current selectedTimeVariant and uiState.deviceSide,
     * then republishes its two flows. Any earlier manager is simply replaced in this field.
     */
    private fun setupTimers() {
        gameTimeManager = GameTimeManager(
            gameSetup.selectedTimeVariant,
            viewModelScope,
            false,
            false,
            uiState.deviceSide
        )
        whiteTimerFlow = gameTimeManager?.whiteTimerFlow
        blackTimerFlow = gameTimeManager?.blackTimerFlow
    }

    /**
     * Only PromotionSelected is handled, and every other event is ignored. Its send suspends in
     * its own coroutine until a pending promotion receives it.
     */
    internal fun onEvent(event: UIEvent) {
        when (event) {
            is UIEvent.PromotionSelected -> {
                viewModelScope.launch {
                    releaseLoggingRepository.addLoggingLine("ChessDotCom: promotion from app: " + event.pieceType.toString(), LogType.Info.ordinal)
                    handlePromotionFromUIBoard(event.pieceType)
                }
            }
            else -> {}
        }
    }

    /**
     * Launches handleBoardEvent with GameEnd(side, gameEndResultType), using RESIGN unless another
     * type is given. The board is told through sendGameEndingToBoard inside that handler.
     */
    private fun sendResignToBoard(side: Side, gameEndResultType: GameEndResultType = GameEndResultType.RESIGN) {
        viewModelScope.launch {
            handleBoardEvent(BoardEvent.GameEnd(side, gameEndResultType))
        }
    }

    /**
     * Applies one move to the engine and forwards it. With sendMoveToBleBoard false, the result is
     * emitted as Effect.Move; for a promotion that result is the promoted move. With true, the
     * move text goes to the board, and for a promotion the piece is sent too and the call waits
     * for the board to confirm it. Captures and the side to move in uiState are refreshed on every
     * path except an illegal or repeated move.
     */
    internal suspend fun move(move: Move, timerValue: Long, sendMoveToBleBoard: Boolean = false) {
        // need to skip if the lastmove in the history is the same move
        // otherwise the fen compare in chessengine will skip this move but still update the timevalue in the move history
        if (engine.moveHistory.isNotEmpty()) {
            val lastMoveInAppsHistory = engine.moveHistory[engine.moveHistory.size - 1]
            if (move.toString() == lastMoveInAppsHistory.move) {
                engine.updateLastMoveTimeValue(timerValue) // however, we want to update this move's time value, but not add the move
                releaseLoggingRepository.addLoggingLine("ChessDotCom: move this move matches the last move, return", LogType.Info.ordinal)
                return
            }
        }

        // Every returned event takes the single else branch. The abortable rule is checked after
        // the engine has added this move. With the device on black, white's first move leaves one
        // move in history, so the game is still abortable, and black's reply makes two, which ends
        // it.
        when (val event = engine.move(move, timerValue)) {
            else -> {
                // the game stays abortable until the device player has made a move
                uiState.isGameAbortable = if (uiState.devicePlayer.side == Side.WHITE) engine.moveHistory.isEmpty() else engine.moveHistory.size < 2
                // The clock is switched to the side now to move before the event is handled.
                gameTimeManager?.toggleTimer(engine.turn)
                var finalMove = move
                // For a PromotionMove this suspends until a piece is chosen and returns the
                // promoted move; every other event returns null.
                val newMove = handleBoardEvent(event)
                when (event) {
                    is BoardEvent.IllegalMove -> {
                        releaseLoggingRepository.addLoggingLine("ChessDotCom: Make move: Illegal move " + finalMove, LogType.Error.ordinal)
                        return
                    }
                    else -> {
                        // false sends the move out as Effect.Move with animate true;
                        // reconcileBoardState replays board moves this way. true is what the
                        // remote paths in this class pass, so that the board makes the move.
                        if (!sendMoveToBleBoard) {
                            finalMove = newMove ?: finalMove
                            releaseLoggingRepository.addLoggingLine("ChessDotCom: Make move: send to remote " + finalMove, LogType.Info.ordinal)
                            sendMoveToRemoteGameRepository(finalMove)
                            // update piece list
                            updateCapturedPieces()
                        } else {
                            releaseLoggingRepository.addLoggingLine("ChessDotCom: Make move: send to board " + finalMove, LogType.Info.ordinal)
                            bleBoardRepository.sendMoveToBoard(finalMove.toString())
                            // After a promotion, the board gets the piece type, and the call waits
                            // for waitForPromotionChosen before refreshing the captures.
                            if (finalMove.promotion != null && finalMove.promotion != Piece.NONE) {
                                bleBoardRepository.sendPromotion(finalMove.promotion.pieceType)
                                bleBoardRepository.waitForPromotionChosen()
                                // update piece list
                                updateCapturedPieces()
                                return
                            }
                            // update piece list
                            updateCapturedPieces()
                        }
                    }
                }
            }
        }
    }

    /**
     * Splits engine.getCaptures() by pieceSide and stores both lists, together with the side to
     * move, in a single uiState copy.
     */
    private fun updateCapturedPieces() {
        val pieces = engine.getCaptures()
        val turn = engine.turn
        val blackCaptures = pieces.filter { piece ->
            piece.pieceSide == Side.BLACK
        }
        val whiteCaptures = pieces.filter { piece ->
            piece.pieceSide == Side.WHITE
        }
        uiState = uiState.copy(currentSide = turn, blackCaptures = blackCaptures, whiteCaptures = whiteCaptures)
    }

    private suspend fun sendMoveToRemoteGameRepository(move: Move) {
        _effect.emit(Effect.Move(move, true))
    }

    private suspend fun handlePromotionFromUIBoard(pieceType: PieceType) {
        pendingUIPromotionChannel.send(pieceType)
    }

    /**
     * Waits for the first of two sources to supply the piece. The UI path shows the picker, takes
     * the choice from pendingUIPromotionChannel and launches PromotionSender with it; the board
     * path waits on waitForPromotionChosen. The chosen piece is applied through
     * engine.makePromotionMove, and the event that produces goes back through handleBoardEvent
     * like any other. The promoted move is then returned to move. The picker is hidden whichever
     * source answered first.
     */
    private suspend fun handlePromotionBoardEvent(boardEvent: BoardEvent.PromotionMove, timerValue: Long): Move {
        val pieceType = Coroutines.waitForOneTaskInTheListToComplete(
            listOf(
                suspend {
                    _effect.emit(Effect.ShowSelectPromotion)
                    val pieceType = pendingUIPromotionChannel.receive()
                    viewModelScope.launch {
                        PromotionSender(this@ChessDotComViewModel, pieceType).run()
                    }
                    pieceType
                },
                suspend {
                    bleBoardRepository.waitForPromotionChosen()
                },
            )
        ) as PieceType
        _effect.emit(Effect.HideSelectPromotion)
        val boardEventMove = engine.makePromotionMove(boardEvent.move, pieceType, timerValue)
        handleBoardEvent(boardEventMove)
        return engine.getPromotionMove(boardEvent.move, pieceType)
    }

    /**
     * Central handler for engine events. A check status is reset to InProgress first, so it lasts
     * only until the next event, and the KingInCheck branch sets it again when needed. GameEnd
     * tells the board before setting GameEnded, because sendGameEndingToBoard only sends while the
     * status is still in progress; after that the game is saved and gameSetupRepository ends it.
     * Only PromotionMove returns a move.
     */
    internal suspend fun handleBoardEvent(boardEvent: BoardEvent): Move? {
        if (
            uiState.gameStatus == GameStatus.GameInCheck(Side.BLACK) ||
            uiState.gameStatus == GameStatus.GameInCheck(Side.WHITE)
        ) {
            uiState = uiState.copy(gameStatus = GameStatus.InProgress)
        }
        when (boardEvent) {
            is BoardEvent.KingInCheck -> {
                // Check is recorded only while the game is in progress. The side in check is
                // engine.turn, the side that now has to answer it.
                if (isGameInProgress(uiState.gameStatus)) {
                    uiState = uiState.copy(gameStatus = GameStatus.GameInCheck(engine.turn))
                    if (!uiState.movePredictionEnabled) {
                        // add to check moves array when prediction isnt enabled
                        var whitePlayer = uiState.whitePlayer
                        var blackPlayer = uiState.blackPlayer
                        // The move that gave check goes into the checked side's wasCheckedMove and
                        // the checking side's checkMoves. After white plays Bb5+ the turn is
                        // BLACK, so black's wasCheckedMove and white's checkMoves each gain that
                        // move.
                        if (engine.turn == Side.WHITE) {
                            var wasCheckedMoves = whitePlayer.wasCheckedMove.toMutableList()
                            wasCheckedMoves.add(engine.moveHistory.last())
                            whitePlayer = whitePlayer.copy(wasCheckedMove = wasCheckedMoves)

                            var blackCheckMoves = blackPlayer.checkMoves.toMutableList()
                            blackCheckMoves.add(engine.moveHistory.last())
                            blackPlayer = blackPlayer.copy(checkMoves = blackCheckMoves)
                            uiState = uiState.copy(whitePlayer = whitePlayer, blackPlayer = blackPlayer)
                        } else {
                            var wasCheckedMoves = blackPlayer.wasCheckedMove.toMutableList()
                            wasCheckedMoves.add(engine.moveHistory.last())
                            blackPlayer = blackPlayer.copy(wasCheckedMove = wasCheckedMoves)

                            var whiteCheckMoves = whitePlayer.checkMoves.toMutableList()
                            whiteCheckMoves.add(engine.moveHistory.last())
                            whitePlayer = whitePlayer.copy(checkMoves = whiteCheckMoves)
                            uiState = uiState.copy(whitePlayer = whitePlayer, blackPlayer = blackPlayer)
                        }
                    }
                }
                // Stored even when the game is not in progress.
                kingInCheckSquare = boardEvent.kingSquare.ordinal
            }
            is BoardEvent.GameEnd -> {
                sendGameEndingToBoard(boardEvent)
                uiState = uiState.copy(gameStatus = GameStatus.GameEnded(boardEvent.winnerSide, boardEvent.gameEndResultType))
                saveGame()
                gameSetupRepository.endGame()
            }
            is BoardEvent.PromotionMove -> {
                return handlePromotionBoardEvent(boardEvent, -1L)
            }
            is BoardEvent.RegularFenStringUpdate -> {}
            else -> {}
        }
        return null
    }

    /**
     * Sends nothing once the status has left the in-progress states, so a second GameEnd for the
     * same game is not forwarded. RESIGN is reported as the loser's resignation, so a white winner
     * sends BlackResign. THREEFOLD_REPETITION sends ThreeFoldRepition for either winner, and ABORT
     * or any type not listed sends nothing.
     */
    private suspend fun sendGameEndingToBoard(boardEvent: BoardEvent.GameEnd) {
        if (isGameInProgress(uiState.gameStatus)) {
            when (boardEvent.gameEndResultType) {
                GameEndResultType.CHECKMATE -> {
                    if (boardEvent.winnerSide == Side.WHITE) {
                        bleBoardRepository.sendGameEnding(BleGameEnding.WhiteWinMate)
                    } else {
                        bleBoardRepository.sendGameEnding(BleGameEnding.BlackWinMate)
                    }
                }
                GameEndResultType.TIMEOUT -> {
                    if (boardEvent.winnerSide == Side.WHITE) {
                        bleBoardRepository.sendGameEnding(BleGameEnding.WhiteWinTime)
                    } else {
                        bleBoardRepository.sendGameEnding(BleGameEnding.BlackWinTime)
                    }
                }
                GameEndResultType.RESIGN -> {
                    if (boardEvent.winnerSide == Side.WHITE) {
                        bleBoardRepository.sendGameEnding(BleGameEnding.BlackResign)
                    } else {
                        bleBoardRepository.sendGameEnding(BleGameEnding.WhiteResign)
                    }
                }
                GameEndResultType.DRAW -> {
                    bleBoardRepository.sendGameEnding(BleGameEnding.DrawAccepted)
                }
                GameEndResultType.THREEFOLD_REPETITION -> {
                    if (boardEvent.winnerSide == Side.WHITE) {
                        bleBoardRepository.sendGameEnding(BleGameEnding.ThreeFoldRepition)
                    } else {
                        bleBoardRepository.sendGameEnding(BleGameEnding.ThreeFoldRepition)
                    }
                }
                GameEndResultType.INSUFFICIENT_MATERIAL -> {
                    bleBoardRepository.sendGameEnding(BleGameEnding.InsufficientDraw)
                }
                GameEndResultType.STALEMATE -> {
                    bleBoardRepository.sendGameEnding(BleGameEnding.Stalemate)
                }
                else -> {}
            }
        }
    }

    /**
     * Checks the status rather than the loop flag. InProgress and a check on either side count;
     * GameEnded does not.
     */
    private fun isGameInProgress(gameStatus: GameStatus): Boolean {
        return gameStatus == GameStatus.InProgress ||
                gameStatus == GameStatus.GameInCheck(Side.WHITE) ||
                gameStatus == GameStatus.GameInCheck(Side.BLACK)
    }

    /**
     * Converts gameSetup to board settings, keeps them in bleGameSettings, and sends a copy whose
     * two player entries are rebuilt from the per-color assistance levels. The third Person
     * argument is true for the side the device is not playing: with the device on white it is true
     * for black and false for white.
     */
    internal suspend fun sendRegularGameSettings() {
        val gameSettings = gameSetup.toBleGameSettings()
        bleGameSettings = gameSettings
        releaseLoggingRepository.addLoggingLine("ChessDotCom: send settings to board: "+gameSettings, LogType.Info.ordinal)
        val newBlack = BlePlayer.Person(
            gameSetup.blackAssistanceLevel,
            false,
            gameSetup.deviceSide == Side.WHITE
        )
        val newWhite = BlePlayer.Person(
            gameSetup.whiteAssistanceLevel,
            false,
            gameSetup.deviceSide == Side.BLACK
        )

        val actualGameSettings = gameSettings.copy(whitePlayer = newWhite, blackPlayer = newBlack)
        bleBoardRepository.sendGameSettings(actualGameSettings)
    }

    /**
     * Marks the board connected if it already is, then watches the connection in its own
     * coroutine. States are handled only after the first Disconnected has been seen. collectLatest
     * cancels the handling of a state when a newer one arrives, including during the two-second
     * wait in handleBoardConnectionState.
     */
    private suspend fun startGame() {
        if (bleBoardRepository.isConnected()) {
            isBoardConnected = true
        }

        viewModelScope.launch {
            waitForBleBoardToDisconnect()
            bleBoardRepository.connectionState.collectLatest {
                handleBoardConnectionState(it)
            }
        }
    }

    /**
     * The predicate is false only for Disconnected and true for every other state.
     */
    private suspend fun waitForBleBoardToDisconnect() {
        bleBoardRepository.connectionState.collectWhile {
            when (it) {
                BleConnectionState.Disconnected -> {
                    return@collectWhile false
                }
                else -> {
                    return@collectWhile true
                }
            }
        }
    }

    /**
     * Saves the finished game once: completedGameResult is set at the end and makes later calls
     * return at once. The winner decides the result: null gives DRAW, the device side gives WIN
     * and the other side gives LOSS. A status other than GameEnded gives a null result.
     */
    private fun saveGame() {
        if (gameSetup.completedGameResult != null) return
        releaseLoggingRepository.addLoggingLine("ChessDotCom: saving game", LogType.Info.ordinal)
        val gameResult = when (val gameStatus = uiState.gameStatus) {
            is GameStatus.GameEnded -> {
                val winnerSide = gameStatus.winnerSide
                val gameResultType = when (winnerSide) {
                    null -> GameResultType.DRAW
                    uiState.devicePlayer.side -> GameResultType.WIN
                    else -> GameResultType.LOSS
                }
                GameResult(resultType = gameResultType, winnerSide = winnerSide)
            }

            else -> null
        }

        // COMPLETED_GAME_COUNT rises by one per saved game until it reaches 3 and then stays
        // there. So ShowAppReview is emitted on the game that brings the count to 3 if the device
        // side won, and on every later win by the device side.
        viewModelScope.launch {
            var currentCount = sharedPreferences.getInt("COMPLETED_GAME_COUNT", 0)
            if (currentCount < 3) {
                currentCount++
                sharedPreferences.edit().putInt("COMPLETED_GAME_COUNT", currentCount).apply()
            }
            if (this@ChessDotComViewModel.uiState.deviceSide == gameResult?.winnerSide && currentCount == 3) {
                _effect.emit(Effect.ShowAppReview)
            }
        }


        // The ordinal of the GameEndResultType, or null when the status is not GameEnded.
        val gameResultTypeInt = (uiState.gameStatus as? GameStatus.GameEnded)?.gameResultType?.ordinal
        val completedGame = GameModel(
            moves = engine.moveHistory,
            takeBacks = engine.takeBacks,
            fenString = engine.fen,
            selectedOpponentType = OpponentType.ChessDotCom,
            devicePlayer = uiState.devicePlayer,
            opponentPlayer = uiState.opponentPlayer,
            timeVariant = gameSetup.selectedTimeVariant,
            hintLimit = gameSetup.hintLimit,
            eloLevelType = gameSetup.difficultyLevel,
            gameResult = gameResult,
            oneWordGameOutCome = gameResultTypeInt,
            timeStamp = System.currentTimeMillis(),
            startFen = gameSetup.startFen
        )
        // With a board connected, the cached board serial is added to gameIDMap under
        // "boardSerial". If the board info is missing, the stored text is "null".
        val finishedGameWithGameIDInfo = if (bleBoardRepository.isConnected()) {
            val boardInfo = bleBoardInfoRepository.getCachedBoardInfo()
            val gameIDMap = completedGame.gameIDMap.toMutableMap()
            gameIDMap["boardSerial"] = boardInfo?.chessUpBoardSerialNumber.toString()
            completedGame.copy(gameIDMap = gameIDMap)
        } else {
            completedGame
        }
        gameHistoryRepository.saveCompletedGame(finishedGameWithGameIDInfo)
        // Marks the game as saved; the check at the top of saveGame relies on this.
        gameSetup = gameSetup.copy(completedGameResult = gameResult)
    }

    fun exitGame() {
    }

    /**
     * One-shot signals sent on effect. GameStart comes from getGameInfo, GameEnd and CollapseTimer
     * from gameEnd, and Reload from startTimerCheck and reloadWebView. CredentialExchange carries
     * the board's answer, Show/HideSelectPromotion surround a promotion, and Move carries a move
     * to send out. RestartListener follows a move applied by gameState, and ShowAppReview comes
     * from saveGame.
     */
    sealed class Effect {
        object GameStart: Effect()
        object GameEnd: Effect()
        object Reload: Effect()
        object ReloadTest: Effect()
        data class CredentialExchange(val success: Boolean?): Effect()
        object CollapseTimer: Effect()
        object ShowSelectPromotion : Effect()
        object HideSelectPromotion : Effect()
        data class Move(val move: com.github.bhlangonijr.chesslib.move.Move, val animate: Boolean) : Effect()
        object RestartListener : Effect()
        object ShowAppReview : Effect()
    }

    /**
     * applyBlackTime and applyWhiteTime skip -1, the value that marks an unknown time; any other
     * value replaces that side's remaining time.
     */
    private suspend fun applyBlackTime(timeRemainingBlack: Long) {
        if (timeRemainingBlack != -1L) {
            gameTimeManager?.setTimeRemaining(Side.BLACK, timeRemainingBlack, false)
        }
    }

    private suspend fun applyWhiteTime(timeRemainingWhite: Long) {
        if (timeRemainingWhite != -1L) {
            gameTimeManager?.setTimeRemaining(Side.WHITE, timeRemainingWhite, false)
        }
    }

    /**
     * Resends the engine's current position, not the start FEN, followed by the settings. It is
     * used when a Connected state arrives without a break in the connection.
     */
    private suspend fun sendStartPositionAndSettings() {
        val fen = engine.fen
        bleBoardRepository.sendFenStringToBoard(fen)
        sendRegularGameSettings()
    }

    /**
     * Sets the mover's clock unless it is -1, logs the raw moveInfo and applies moveToMake with
     * sendMoveToBleBoard true. isWhiteMove false or null is treated as black.
     */
    private suspend fun applyRemoteMove(
        lastMove: ChessDotComLastGameMove,
        timeRemainingWhite: Long,
        moveInfo: String,
        moveToMake: Move,
        timeRemainingBlack: Long,
    ) {
        if (lastMove.isWhiteMove == true) {
            if (timeRemainingWhite != -1L) {
                gameTimeManager?.setTimeRemaining(Side.WHITE, timeRemainingWhite, false)
            }
            releaseLoggingRepository.addLoggingLine("ChessDotCom: Move from remote - white: $moveInfo", LogType.Info.ordinal)
            move(moveToMake, timeRemainingWhite, true)
        } else {
            if (timeRemainingBlack != -1L) {
                gameTimeManager?.setTimeRemaining(Side.BLACK, timeRemainingBlack, false)
            }
            releaseLoggingRepository.addLoggingLine("ChessDotCom: Move from remote - black: $moveInfo", LogType.Info.ordinal)
            move(moveToMake, timeRemainingBlack, true)
        }
    }

    /**
     * Any state other than Connected only clears isBoardConnected. Connected first waits ten 200
     * ms steps, 2 seconds in all. It then reconciles if the connection had been lost, or otherwise
     * just resends the position and settings; both paths end with the flag set.
     */
    internal suspend fun handleBoardConnectionState(connectionState: BleConnectionState) {
        if (connectionState != BleConnectionState.Connected) {
            isBoardConnected = false
            return
        }

        for (i in 0 until 10) {
            delay(200)
        }

        if (!isBoardConnected) {
            reconcileBoardState()
            isBoardConnected = true
        } else {
            viewModelScope.launch { sendStartPositionAndSettings() }
            isBoardConnected = true
        }
    }

    /**
     * Compares the engine's move count, which is boardHistoryCount minus one, with the board's
     * totalMoveCount and closes the gap from whichever side is ahead. Equal counts or a null
     * reconcile state do nothing.
     */
    private suspend fun reconcileBoardState() {
        val state = bleBoardRepository.tryGetBoardReconcileState() ?: return
        var engineCount = engine.boardHistoryCount - 1

        delay(200L)

        if (engineCount <= state.totalMoveCount) {
            if (engineCount < state.totalMoveCount) {
                releaseLoggingRepository.addLoggingLine(
                    "***** reconcileinfo engine count: $engineCount",
                    LogType.Info.ordinal
                )
                // Board ahead: for example, engine 12 and board 14 give 2 missed moves, replayed
                // from the last two of state.moves. Each replayed move takes the remaining time of
                // the side to move.
                val missedMoveCount = state.totalMoveCount - engineCount
                if (missedMoveCount == 1) {
                    val moveToSend = state.moves.last()
                    releaseLoggingRepository.addLoggingLine(
                        "**** reconcileinfo send 1 move to app: $moveToSend",
                        LogType.Info.ordinal
                    )
                    // A single missed move is built with engine.turn as its side and applied
                    // without sendMoveToBleBoard, so it is emitted as Effect.Move rather than sent
                    // back to the board.
                    val moveToMake = Move(moveToSend, engine.turn)
                    val timeLeft = gameTimeManager?.getTimeRemaining(engine.turn) ?: -1L
                    move(moveToMake, timeLeft)
                } else if (missedMoveCount > 1) {
                    // Replay needs the board to hold at least as many moves as are missing;
                    // otherwise the gap is only logged and nothing is applied.
                    if (missedMoveCount <= state.moves.size) {
                        val moves = state.moves.takeLast(missedMoveCount)
                        releaseLoggingRepository.addLoggingLine(
                            "**** reconcileinfo send multiple moves to app",
                            LogType.Info.ordinal
                        )
                        moves.forEach { boardMove ->
                            releaseLoggingRepository.addLoggingLine(
                                "**** reconcileinfo move to app: $boardMove",
                                LogType.Info.ordinal
                            )
                            val moveToMake = engine.moveFromString(boardMove)
                            val timeLeft = gameTimeManager?.getTimeRemaining(engine.turn) ?: -1L
                            move(moveToMake, timeLeft)
                            delay(500L)
                        }
                        releaseLoggingRepository.addLoggingLine(
                            "***** reconcileinfo movestack after: ${engine.moveStack}",
                            LogType.Info.ordinal
                        )
                        return
                    }
                    releaseLoggingRepository.addLoggingLine(
                        "****** failed to send board moves to app board count: ${state.totalMoveCount}, board moves: ${state.moves.size}",
                        LogType.Info.ordinal
                    )
                }
            }
        } else {
            // Engine ahead by one: its last move is resent to the board. Ahead by more than one:
            // the current FEN is sent silently and the settings follow.
            val differenceInBoardAndEngine = engineCount - state.totalMoveCount
            if (differenceInBoardAndEngine == 1) {
                val lastMove = engine.moveHistory.last()
                val lastBleMove = lastMove.move
                bleBoardRepository.sendMoveToBoard(lastBleMove)
            } else if (differenceInBoardAndEngine > 1) {
                val fen = engine.fen
                bleBoardRepository.sendFenStringToBoardSilent(fen)
                sendRegularGameSettings()
            }
        }
    }
}
