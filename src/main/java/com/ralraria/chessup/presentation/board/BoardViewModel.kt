/*
 * Runs the board screen of one game. Every move, whether tapped on screen, read from a physical
 * board, received from a remote game or chosen for the AI, goes through move() into the engine.
 * handleBoardEvent then redraws the board, tracks check and game end, switches the clocks,
 * refreshes hints and, on an AI turn, launches makeAiMove. Hints come from Stockfish variations,
 * opening book lines or plain legal moves; they are painted into colorArray and sent to a
 * connected board. For finished games it replays moves and builds per-move analysis values and
 * chart data. Many coroutines on viewModelScope share flags such as isUndoOrRedoInProgress and
 * queueCount.
 */
package com.ralraria.chessup.presentation.board

import android.content.Context
import android.content.SharedPreferences
import android.media.MediaPlayer
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.bhlangonijr.chesslib.Piece
import com.github.bhlangonijr.chesslib.PieceType
import com.github.bhlangonijr.chesslib.Side
import com.github.bhlangonijr.chesslib.Square
import com.github.bhlangonijr.chesslib.move.Move
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.ralraria.chessup.ResourceProvider
import com.ralraria.chessup.analytics.AnalyticsManager
import com.ralraria.chessup.common.ECORepository
import com.ralraria.chessup.common.LogType
import com.ralraria.chessup.common.ReleaseLoggingRepository
import com.ralraria.chessup.common.model.AnalysisProgress
import com.ralraria.chessup.common.model.AnalysisValue
import com.ralraria.chessup.common.model.AssistanceLevel
import com.ralraria.chessup.common.model.ECOEntityMirror
import com.ralraria.chessup.common.model.EloLevelType
import com.ralraria.chessup.common.model.GameResult
import com.ralraria.chessup.common.model.GameResultType
import com.ralraria.chessup.common.model.GameSetup
import com.ralraria.chessup.common.model.MoveQualityMapping
import com.ralraria.chessup.common.model.MoveSuggestion
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.PlayerModel
import com.ralraria.chessup.common.model.PlayerType
import com.ralraria.chessup.common.model.R
import com.ralraria.chessup.common.model.StockfishMoveSuggestion
import com.ralraria.chessup.common.model.TimeVariant
import com.ralraria.chessup.common.model.ble.BleNoLightMode
import com.ralraria.chessup.common.model.ble.BlePostMoveHintMode
import com.ralraria.chessup.database.model.ECOEntity
import com.ralraria.chessup.database.model.GameModel
import com.ralraria.chessup.domain.BoardEvent
import com.ralraria.chessup.domain.ChessEngine
import com.ralraria.chessup.domain.GameEndResultType
import com.ralraria.chessup.domain.HintsManager
import com.ralraria.chessup.domain.MovePredictionManager
import com.ralraria.chessup.domain.StockfishToChessUpSuggestionConversionUseCase
import com.ralraria.chessup.domain.UndoRedoMoveData
import com.ralraria.chessup.game.history.GameHistoryRepository
import com.ralraria.chessup.gamesetup.repository.GameSetupRepository
import com.ralraria.chessup.incomplete_game.IncompleteGameRepository
import com.ralraria.chessup.model.HintUIColor
import com.ralraria.chessup.model.HintUiModel
import com.ralraria.chessup.model.UIEvent
import com.ralraria.chessup.model.suggestionsMapToUiHints
import com.ralraria.chessup.presentation.game.GameTimeManager
import com.ralraria.chessup.stockfish.StockfishAnalysisReport
import com.ralraria.chessup.stockfish.StockfishRepository
import com.ralraria.game.remote.RemoteGameRepository
import com.ralraria.utils.Coroutines
import com.ralraria.utils.SyncEmitSharedFlow
import com.ralraria.utils.collectWhile
import com.zenlavia.chessup.ble.BleAssistanceLevel
import com.zenlavia.chessup.ble.BleAssistancePlayer
import com.zenlavia.chessup.ble.BleBoardInfoRepository
import com.zenlavia.chessup.ble.BleBoardRepository
import com.zenlavia.chessup.ble.model.BleGameEnding
import com.zenlavia.chessup.ble.model.BleGameSettings
import com.zenlavia.chessup.ble.model.BlePlayer
import com.zenlavia.chessup.ble.model.BleTestGameType
import com.zenlavia.chessup.ble.model.BleTouchedPiece
import com.zenlavia.chessup.ble.model.getFromBoardValue
import com.zenlavia.chessup.ble.testing.BleBoardTestingRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.ArrayList
import java.util.Locale
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.exp
import kotlin.random.Random
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

private const val TAG = "BoardViewModel"

/**
 * Multiplier in the logistic curve of calculateAnalysisValue. A score of s pawns maps to 1 / (1 +
 * e^(-0.368·s)), so +1 pawn with white to move gives about 0.59, and 0 gives exactly 0.5.
 */
const val TENSOR_FACTOR = -0.368
/**
 * Cutoff used by getMoveAnalysisScore. A move counts as a key moment when the absolute score
 * change from the previous analysed position is above 199, so a change of 200 or more qualifies.
 */
const val KEY_MOMENT_MOVE_EVAL_THRESHOLD = 199

// View model behind the board screen: holds the game and analysis models, board and
// timer flows, hint counters, and the repositories and managers it works with.
@HiltViewModel
class BoardViewModel @Inject constructor(
    internal val engine: ChessEngine,
    private val stockfishToChessUpSuggestionConversionUseCase: StockfishToChessUpSuggestionConversionUseCase,
    val stockfishRepository: StockfishRepository,
    internal val bleBoardRepository: BleBoardRepository,
    private val bleBoardInfoRepository: BleBoardInfoRepository,
    private val gameSetupRepository: GameSetupRepository,
    private val resourceProvider: ResourceProvider,
    private val bleBoardTestingRepository: BleBoardTestingRepository,
    private val incompleteGameRepository: IncompleteGameRepository,
    private val gameHistoryRepository: GameHistoryRepository,
    private val sharedPreferences: SharedPreferences,
    internal val releaseLoggingRepository: ReleaseLoggingRepository,
    private val ecoRepository: ECORepository,
    private val analyticsManager: AnalyticsManager,
    @ApplicationContext private val context: Context,
) : ViewModel() {

    /**
     * Tracked hint taps since the last move, for whichever side is on move. showHints increments
     * it when trackStatistics is set, and move() compares it with 1 to detect a "green in one"
     * move before resetting it to 0.
     */
    private var hintTapCount: Int = 0
    /**
     * Per-side copies of the tap counter. move() picks the one of the side that just moved for the
     * GameStatisticsForMove it stores, then resets both.
     */
    private var hintTapCountBlack: Int = 0
    /**
     * Running totals for the whole game, never reset here. tapGreenInOne* is set at most once per
     * turn, when the first tracked tap of that turn selects the origin square of Stockfish's best
     * move.
     */
    private var totalTapGreenInOneCountBlack: Int = 0
    private var tapGreenInOneBlack: Boolean = false
    /**
     * moveGreenInOne* only supplies the default value for the statistics in move(), and move()
     * clears it after every move.
     */
    private var moveGreenInOneBlack: Boolean = false
    private var totalMoveGreenInOneCountBlack: Int = 0
    private var hintTapCountWhite: Int = 0
    private var totalTapGreenInOneCountWhite: Int = 0
    private var tapGreenInOneWhite: Boolean = false
    private var moveGreenInOneWhite: Boolean = false
    private var totalMoveGreenInOneCountWhite: Int = 0
    /**
     * Game-wide count of moves played after exactly one tracked hint tap that hit the best-move
     * piece. move() increments it together with the per-side total of the side that moved.
     */
    private var totalMoveGreenInOneCount: Int = 0
    /**
     * While true, makeAiMove returns before searching and does not play a move it already found.
     * This flag is public and is not set inside this class.
     */
    var isFenStringLoading = false
    var remoteGameStarted = false
    /**
     * Holds the settings from gameSetup.toBleGameSettings() as they were before
     * sendRegularGameSettings applies its player overrides. The overridden copy is only sent to
     * the board.
     */
    var bleGameSettings: BleGameSettings? = null

    /**
     * Pending job of updateMoveSelectionFromGraphDebounced. Each new call cancels the previous
     * one, so only the last graph selection within 500 ms replays the board.
     */
    private var debounceGraphJob: Job? = null
    /**
     * Pending job of updateAssistanceFromBoardDebounced. A burst of level changes from the board
     * within 500 ms collapses into the last one.
     */
    private var debounceJob: Job? = null

    /**
     * Number of setShowLoading(true) calls not yet matched by setShowLoading(false).
     * uiState.loading stays true while it is above zero, so every true must be paired with a false
     * or the spinner never goes away.
     */
    private var queueCount = 0

    /**
     * Guard for onUndoRedoEvent: a request that arrives while another undo or redo runs is
     * dropped. handleBoardEvent also does not start an AI move while the flag is set.
     */
    private var isUndoOrRedoInProgress = false

    /**
     * True when the current square click came from a drag and drop. updateBoardArray(move) then
     * skips the Move effect for a non-castling move. That method and an illegal move in move()
     * both reset the flag to false.
     */
    private var uiDragDropEvent = false

    /**
     * Checked by makeAiMove after its delay: while true, the AI does not play. move() clears it
     * each time any move is made.
     */
    var undoInProgress: Boolean = false

    /**
     * Set for the duration of a findGameById lookup. A call made while it is true returns without
     * a result or an effect.
     */
    private var analysisGameModelLookupInProgress = false
    /**
     * Last model that findGameById found. A repeated lookup with the same gameID is answered from
     * it without going to the repository.
     */
    private  var analysisGameModel: GameModel? = null
    /**
     * True while a finished game is reviewed with analysis. Undo, redo and move clicks then also
     * set analysisValue from moveAnalysis. Setting it to false stops generateNewAnalysis before
     * its next move.
     */
    var analysisMode = false

    /**
     * Book line that the AI follows in makeAiMove. It starts as the first variation from
     * loadOpeningPlaybackInformation. It is re-picked at random among the lines that still extend
     * the played moves, and becomes null once none does.
     */
    private var currentOpeningVariation: ECOEntity? = null
    /**
     * Origin square of the piece selected on screen or on the board, or null. When it is set,
     * onSquareSelected treats the next click as a move target or as a change of selection.
     */
    private var selectedPiecePosition: Square?= null

    /**
     * Set in startGame when gameSetupRepository supplies a remote game. It stays null for local
     * games, and every send to it is then skipped through ?.
     */
    var remoteGameRepository: RemoteGameRepository? = null

    @Volatile
    private var stockfishVariations: StockfishAnalysisReport? = null

    /**
     * Ordinal of the king square from the last KingInCheck event. Selecting a piece clears
     * colorArray, so onSquareSelected uses this value to paint that square red again while the
     * status is still check.
     */
    private var kingInCheckSquare: Int? = null

    /**
     * Side to move and game status saved when move prediction is switched on. handleMovePrediction
     * restores both into uiState when prediction is switched off, so predicted moves do not leave
     * the real status changed.
     */
    private var movePredictionTurn: Side? = null

    private var movePredictionGameStatus: GameStatus? = null

    /**
     * startGame sets it when the board is already connected, and startGame9 updates it on every
     * connection change. When it is true at a connection, startGame9 runs the full board setup
     * instead of reconciling move counts.
     */
    var isBoardConnected: Boolean = false


    /**
     * True only while a FEN is loaded into the engine, in startGame and for SubmitFenString.
     * animationDuration reads it once, at construction.
     */
    var isBoardStateLoading = false

    /**STOCKFISH ANALYSIS**/
    val moveAnalysis = arrayListOf<AnalysisValue>()
    /**
     * Stockfish search depth for hints, read once from preferences with a default of 8.
     * updateSuggestions passes it to setSearchDepth before every hint search.
     */
    private var selectedAssistanceQuality = sharedPreferences.getInt(
        "STOCKFISH_ASSISTANCE_QUALITY",
        8
    )
    /**
     * Search depth for game analysis, with a default of 8. calculateAnalysisValue also stores it
     * as searchDepth in every AnalysisValue it builds.
     */
    private var selectedAnalysisQuality = sharedPreferences.getInt(
        "STOCKFISH_ANALYSIS_QUALITY",
        8
    )
    /**
     * The stored int is used as an index into values(), so it must be a valid ordinal of the enum.
     * When the mode is ON, a hint's real colour goes to postMoveColorArray and appears on the
     * target only after the move.
     */
    private var postMoveHintMode = BlePostMoveHintMode.values()[sharedPreferences.getInt(
        "DEFAULT_POST_MOVE_HINT_MODE",
        0
    )]
    /**
     * When ON, showHints still fills legalMoveArray and postMoveColorArray but leaves colorArray
     * unpainted, so no hint colours show on the screen.
     */
    private var noLightMode = BleNoLightMode.values()[sharedPreferences.getInt(
        "DEFAULT_NO_LIGHTS_MODE",
        0
    )]
    /**
     * Evaluation for the position shown. Analysis navigation replaces it, and with liveAnalysis so
     * does every hint refresh.
     */
    var analysisValue = AnalysisValue()
    /**
     * Chart series. buildGraphDataSet replaces it once analysis finishes, so until then it is an
     * empty series.
     */
    var analysisGraphDataSet = LineDataSet(ArrayList<Entry>(), "")

    /**AUDIO**/
    private var mpBlack = MediaPlayer.create(context, R.raw.warning)
    private var mpWhite = MediaPlayer.create(context, R.raw.warning)
    private var mpCheck = MediaPlayer.create(context, R.raw.warning)

    /**
     * Count of analysed opponent moves per quality index 0..5. A moveQuality outside that range,
     * such as -1, is not counted.
     */
    private var analysisOpponentMoveQualitySummary = arrayListOf(0, 0, 0, 0, 0, 0)
    /**
     * The same counts for the moves of the device player's side, gameSetup.deviceSide.
     */
    private var analysisHostMoveQualitySummary = arrayListOf(0, 0, 0, 0, 0, 0)
    /**
     * Analysed moves split by the side that played them. Each entry holds the first four
     * characters of the UCI move, its index in gameMoves and its AnalysisValue.
     */
    var whiteMoves = arrayListOf<AnalysisMove>()
    var blackMoves = arrayListOf<AnalysisMove>()

    /**OPENING LINES**/
    var gameSetup: GameSetup = gameSetupRepository.gameSetup
        ?: throw BoardViewModelStateException("Game hasn't been started")
        /**
         * Only this class replaces gameSetup, always through copy(): for a submitted FEN, the
         * final result, or an opponent type changed by the board. The throw above means the view
         * model cannot be constructed while the repository holds no setup.
         */
        private set
    /**
     * Read once at construction. loadOpeningPlaybackInformation does nothing when it is null or
     * empty, and openingVariations then stays empty.
     */
    private val openingPlaybackName: String? = gameSetup.ecoOpeningPlaybackName
    /**
     * Every book line of the chosen opening. While non-empty, these lines drive opening hints, the
     * in-book light and the AI's book moves.
     */
    private var openingVariations: List<ECOEntity> = emptyList()

    /**BOARD**/
    var uiState by mutableStateOf(
        UIState.fromGameSetup(
            gameSetup = gameSetup,
            resourceProvider = resourceProvider
        )
    )
        /**
         * Most updates assign a new UIState built by copy() or by the UIState helpers. Several
         * coroutines read, copy and write it, so each copy is built from the latest value at that
         * moment.
         */
        internal set
    /**
     * Captured once. Unlike gameSetup.selectedOpponentType, it does not follow a later change made
     * in updateAfterAssistanceLevelChange.
     */
    val selectedOpponentType: OpponentType = gameSetup.selectedOpponentType
    var isRemoteGame: Boolean = gameSetup.isRemoteGame
        private set
    /**
     * When set, updateHints turns the top Stockfish variation into analysisValue after every hint
     * refresh, during play.
     */
    var liveAnalysis: Boolean = gameSetup.liveAnalysis
        private set

    /**TIMER**/
    internal val gameTimeManager: GameTimeManager = setupTimers()
    /**
     * setupTimers reads gameSetup and uiState, which are declared above. Property initializers and
     * init run top to bottom, so moving gameTimeManager above them would make it read fields that
     * are not set yet.
     */
    val whiteTimerFlow: StateFlow<Long>
    val blackTimerFlow: StateFlow<Long>
    /**
     * 0 turns off move animation while board testing is on. It is computed once at construction,
     * when isBoardStateLoading is still false.
     */
    var animationDuration = if (bleBoardTestingRepository.isTestingOn || isBoardStateLoading) 0 else 200

    /**
     * One-off events for the screen: move animations, dialogs, promotion picker, errors and review
     * prompt.
     */
    internal val _effect = SyncEmitSharedFlow<Effect>()
    val effect: SharedFlow<Effect> = _effect

    /**
     * After analysis navigation, emits the new boardHistoryCount so the screen can follow the
     * current move.
     */
    private val _effectGameState = SyncEmitSharedFlow<GameState>()
    val effectGameState: SharedFlow<GameState> = _effectGameState

    /**
     * Progress of a running analysis. total is the number of game moves, and complete is the index
     * of the last move handled.
     */
    private val _analysisProgress = MutableStateFlow(AnalysisProgress(0, 0))
    val analysisProgress: StateFlow<AnalysisProgress> = _analysisProgress

    /**
     * Goes from None to InProgress in startGame. generateAnalysis ends it in Complete, and
     * stopAnalysis in Failed.
     */
    private val _analysisState = MutableStateFlow<AnalysisState>(AnalysisState.None)
    val analysisState: StateFlow<AnalysisState> = _analysisState

    var opponentType = gameSetup.selectedOpponentType
    /**
     * History of the extra delays added by getAIMoveDelay. Only its size is used: once three
     * entries exist, a short random delay can replace the fixed 1000 ms.
     */
    private var randomDelayArray = arrayListOf<Long>()

    /* Receives the promotion piece chosen in the UI */
    private val pendingUIPromotionChannel = Channel<PieceType>()

    /**
     * An unbuffered (rendezvous) channel, so the coroutine sending a UIEvent.SelectBoardSyncType
     * waits until a receiver takes the type.
     */
    private val fenStringSyncTypeChannel = Channel<FenStringSyncType>()

    /**
     * Copy of engine.pieces indexed by square ordinal. It changes only through updateBoardArray(),
     * so the drawn board can lag behind the engine, for example during the 200 ms between king and
     * rook in castling.
     */
    internal var boardArray by mutableStateOf(engine.pieces)

    // Color each of the 64 squares gets painted in
    var colorArray by mutableStateOf(Array<HintUIColor?>(64) { HintUIColor.None })

    /**
     * Hint colours kept while post-move lights are on. showLastMove copies the colour of the
     * target square into colorArray after the move, so a hint's quality only shows once it has
     * been played.
     */
    private var postMoveColorArray by mutableStateOf(Array<HintUIColor?>(64) { HintUIColor.None })
    /**
     * Cyan on every target of the selected piece, whatever the light modes are. showHints rebuilds
     * it for each selection.
     */
    var legalMoveArray by mutableStateOf(Array<HintUIColor?>(64) { HintUIColor.None })
    /**
     * Hint targets per origin square. updateLegalMoveHints, updateOpeningMoveHints or
     * updateSuggestions rebuild it for each position, and showHints reads the entry of the tapped
     * square.
     */
    private var hints: Map<Square, List<HintUiModel>> = emptyMap()
    /**
     * Counts hints against gameSetup.hintLimit. Once the limit is reached, showHints takes the
     * colours of hints already shown from it. move() resets the limit for each new move.
     */
    private val hintsManager = HintsManager(gameSetup.hintLimit)
    internal val movePredictionManager = MovePredictionManager()

    /**
     * Ticks from gameTimeManager at its update interval. Each tick is passed to a new
     * TimerUpdateCollector.
     */
    private val updateRemoteTimerFlow: SharedFlow<Long>

    var hideEloOrAssistance = false

    /**
     * Each listener runs in its own coroutine on viewModelScope, so all of them stop when the view
     * model is cleared. startGame is launched last, after the listeners for board moves, FEN
     * strings, take-backs and clocks.
     */
    init {
        whiteTimerFlow = gameTimeManager.whiteTimerFlow
        blackTimerFlow = gameTimeManager.blackTimerFlow
        updateRemoteTimerFlow = gameTimeManager.timerUpdateIntervalFlow

        // Runs alongside startGame. Until it finishes, openingVariations is empty, so hints and AI
        // moves do not use the book.
        viewModelScope.launch {
            loadOpeningPlaybackInformation(true)
        }

        // Receives games loaded by the game history repository
        viewModelScope.launch {
            gameHistoryRepository.effectGamesLoaded.collect(GameLoadedEffectCollector(this@BoardViewModel))
        }

        /* Handle move by touch one piece on board */
        viewModelScope.launch {
            bleBoardRepository.touchedPieceOnBoard.collect { sqr ->
                onPieceSelectedOnBleBoard(sqr)
            }
        }

        /* Handle listening on board moves */
        viewModelScope.launch {
            // A null move from the board is ignored. Each non-null move is handled by a new
            // MoveStringCollector.
            bleBoardRepository.move
                .collect { mov ->
                    mov?.let { MoveStringCollector(this@BoardViewModel).emit(it) }
                }
        }

        /* Handle listening on string fen sends coming from board */
        viewModelScope.launch {
            bleBoardRepository.fenStringComingFromBoard.collect { fenStringComingFromBoard ->
                handleFenStringFromBoard(fenStringComingFromBoard)
            }
        }

        /* Handle take back requests coming from board */
        viewModelScope.launch {
            bleBoardRepository.undoMove.collect {
                updateBoardArray()
                undo(it)
            }
        }

        // True only for an unfinished Lichess game with the HIDE_ELO preference on.
        hideEloOrAssistance = sharedPreferences.getBoolean("HIDE_ELO", false) &&
            gameSetup.selectedOpponentType == OpponentType.LiChess &&
            gameSetup.completedGameResult == null

        /* Forward remote timer updates to the board */
        viewModelScope.launch {
            updateRemoteTimerFlow.collect { elapsedTime ->
                TimerUpdateCollector(this@BoardViewModel).emit(elapsedTime)
            }
        }

        /* Black time */
        viewModelScope.launch {
            blackTimerFlow.collect { milis ->
                updateBlackTimer(milis = milis)
                // Both clock collectors pass their tick to updateHintMilis, so hintsManager
                // receives ticks from both sides.
                hintsManager.updateHintMilis(milis)
            }
        }

        /* White time */
        viewModelScope.launch {
            whiteTimerFlow.collect { milis ->
                updateWhiteTimer(milis = milis)
                hintsManager.updateHintMilis(milis)
            }
        }

        // Movement prediction handling
        viewModelScope.launch {
            movePredictionManager.eventFlow.collect { predictions ->
                handleMovePrediction(predictions)
            }
        }

        // startGame loads the stored position and replays its moves. It also starts a remote game
        // if there is one, syncs a connected board, and finally handles the loaded position's
        // event.
        viewModelScope.launch {
            startGame()
        }
    }

    /**
     * File letters by column index; getPositionForMove uses them to turn an index into a square
     * name.
     */
    private val columnArray = listOf("a", "b", "c", "d", "e", "f", "g", "h")


    /**
     * Controls for the current state. Finished games get move navigation, plus exit and crystal
     * ball in analysis; remote games get only end-game options. The redo-available case is checked
     * before move prediction, so when both hold the four normal controls are shown.
     */
    val gameControls: List<GameControls>
        get() {
            return if (gameSetup.completedGameResult != null) {
                if (analysisMode) {
                    if (uiState.movePredictionEnabled) {
                        listOf(GameControls.CRYSTAL_BALL)
                    } else {
                        listOf(GameControls.EXIT_GAME, GameControls.UNDO_ALL, GameControls.UNDO, GameControls.REDO, GameControls.REDO_ALL)
                    }
                } else {
                    listOf(GameControls.UNDO_ALL, GameControls.UNDO, GameControls.REDO, GameControls.REDO_ALL)
                }
            } else {
                when {
                    gameSetup.isRemoteGame -> {
                        listOf(GameControls.END_GAME_OPTIONS)
                    }

                    engine.isRedoAvailable -> {
                        listOf(
                            GameControls.END_GAME_OPTIONS,
                            GameControls.UNDO,
                            GameControls.CRYSTAL_BALL,
                            GameControls.REDO,
                        )
                    }

                    uiState.movePredictionEnabled -> {
                        listOf(GameControls.CRYSTAL_BALL)
                    }

                    else -> {
                        listOf(
                            GameControls.END_GAME_OPTIONS,
                            GameControls.UNDO,
                            GameControls.CRYSTAL_BALL,
                            GameControls.REDO,
                        )
                    }
                }
            }
        }

    fun selectedOpponentType(): OpponentType = gameSetup.selectedOpponentType

    /**
     * Flags for the two clocks, passed to GameTimeManager as isWhiteComputer and isBlackComputer.
     * AI and OTB games pass true for both sides. The type that depends on deviceSide passes false
     * for the device side and true for the other. Every other type passes false for both.
     */
    private fun setupTimers(): GameTimeManager {
        val isWhiteComputer: Boolean
        val isBlackComputer: Boolean
        when {
            gameSetup.selectedOpponentType == OpponentType.AI || gameSetup.selectedOpponentType == OpponentType.OTB -> {
                isWhiteComputer = true
                isBlackComputer = true
            }

            gameSetup.selectedOpponentType == OpponentType.ChessUp -> {
                if (gameSetup.deviceSide == Side.WHITE) {
                    isWhiteComputer = false
                    isBlackComputer = true
                } else {
                    isWhiteComputer = true
                    isBlackComputer = false
                }
            }

            else -> {
                isWhiteComputer = false
                isBlackComputer = false
            }
        }
        return GameTimeManager(
            gameSetup.selectedTimeVariant,
            viewModelScope,
            isWhiteComputer,
            isBlackComputer,
            uiState.deviceSide,
        )
    }

    // Replays the game from the start up to and including the move at moveIndex
    fun analysisMoveClick(moveIndex: Int) {
        // Rewinds to the start and then redoes moveIndex + 1 moves. For example, moveIndex 2
        // redoes three moves, so the third move is the last one shown. A negative index stays on
        // the start position.
        viewModelScope.launch {
            engine.undoAllMoves()
            delay(200)
            var moveResult: UndoRedoMoveData? = null
            if (moveIndex >= 0) {
                for (i in 0..moveIndex) {
                    moveResult = engine.redoMove()
                }
            }
            updateBoardArray()
            clearColorArray()
            // Only the move returned by the final redo is highlighted.
            moveResult?.move?.let { showLastMove(it) }
            // Analysis is shown only once moveAnalysis covers the current position. With k moves
            // shown, the value is moveAnalysis[k-1], and the emitted index lets the screen follow.
            if (analysisMode && moveAnalysis.size >= this@BoardViewModel.engine.boardHistoryCount - 1) {
                analysisValue = if (engine.boardHistoryCount > 1) moveAnalysis[engine.boardHistoryCount - 2] else AnalysisValue()
                _effectGameState.emit(GameState.MoveIndex(engine.boardHistoryCount))
            }
        }
    }

    /**
     * Entry point for every screen event. Most branches launch a coroutine, so onEvent returns
     * before their work is done, and two events can finish in any order.
     */
    fun onEvent(event: UIEvent) {
        when (event) {
            is UIEvent.SquareClicked -> {
                viewModelScope.launch {
                    if (uiState.movePredictionEnabled) {
                        uiDragDropEvent = event.dropEvent
                        onSquareSelected(event.square)
                    }

                    if (bleBoardRepository.isConnected() && !uiState.movePredictionEnabled) return@launch

                    if (gameSetup.completedGameResult != null) return@launch

                    if (uiState.gameStatus is GameStatus.GameEnded) {
                        gameTimeManager.stopTimer()
                        return@launch
                    }

                    // No new move may be played while redo is available, that is while the view is
                    // stepped back in history.
                    if (engine.isRedoAvailable) return@launch

                    uiDragDropEvent = event.dropEvent

                    onSquareSelected(event.square)
                }
            }

            UIEvent.UndoAllMoves, UIEvent.UndoMove, UIEvent.RedoMove, UIEvent.RedoAllMoves -> {
                onUndoRedoEvent(event)
            }

            UIEvent.NextKeyMoment -> {
                // The forward search starts at index boardHistoryCount - 1, the move after the one
                // shown. For example, after 4 moves (count 5) it looks from index 4, and wraps to
                // the first key moment when nothing lies ahead.
                if (analysisMode && (moveAnalysis.size >= engine.boardHistoryCount - 1)) {
                    val boardHistoryCount = engine.boardHistoryCount
                    // search forward from the current position first, then wrap around to the start
                    val nextKeyMomentIndex = if (moveAnalysis.size > boardHistoryCount)
                        moveAnalysis
                            .withIndex()
                            .indexOfFirst { it.index >= boardHistoryCount - 1 && it.value.isKeyMomentMove == true }
                    else
                        -1

                    val nextIndex = if (nextKeyMomentIndex != -1)
                        nextKeyMomentIndex
                    else
                        moveAnalysis.indexOfFirst { it.isKeyMomentMove == true }

                    // A result of 0 is skipped along with -1. analysisMoveClick(n) then shows the
                    // position after move n.
                    if (nextIndex > 0) {
                        analysisMoveClick(nextIndex)
                    }

                }
            }

            UIEvent.RotateBoard -> {
                uiState = uiState.copy(rotateBoard = !uiState.rotateBoard)
            }

            is UIEvent.PromotionSelected -> {
                viewModelScope.launch { handlePromotionFromUIBoard(event.pieceType) }
            }

            is UIEvent.SelectBoardSyncType -> {
                viewModelScope.launch {
                    fenStringSyncTypeChannel.send(event.type)
                }
            }

            UIEvent.MovePredictionClicked -> {
                viewModelScope.launch {

                    // A second click only asks movePredictionManager to disable prediction. The
                    // state itself is restored in handleMovePrediction when the
                    // MovePredictionDisabled event arrives.
                    if (uiState.movePredictionEnabled) {
                        movePredictionManager.disableMovePrediction()
                        return@launch
                    }
                    uiState = uiState.copy(movePredictionEnabled = true)
                    // In analysis, prediction starts from the position before the shown move: that
                    // move is undone and the analysis's best move is played instead. A
                    // 499-variation report of the new position is then shown. Outside analysis,
                    // the report for the current position goes to enableMovePrediction.
                    val report = if (analysisMode) {
                        //get best move from last analysis report and start move prediction
                        val bestMoveFromAnalysis = analysisValue.bestMove
                        // uiState already says prediction is enabled, so this recursive call takes
                        // the disable path and turns it off again.
                        if (bestMoveFromAnalysis.isNullOrEmpty()) {
                            onEvent(UIEvent.MovePredictionClicked)
                            return@launch
                        }
                        //get the data for undo a move
                        val dataForUndoMove = engine.undoMove()
                        if (dataForUndoMove == null) {
                            handleBoardEvent(BoardEvent.IllegalMove)
                            return@launch
                        }
                        handleUndoOrRedoMove(dataForUndoMove)
                        clearColorArray()
                        updateBoardArray()
                        // Only the first four characters are read, so a promotion letter in the
                        // best move is dropped.
                        val bestMove = Move(
                            Square.fromValue(bestMoveFromAnalysis.substring(0, 2).uppercase()),
                            Square.fromValue(bestMoveFromAnalysis.substring(2, 4).uppercase())
                        )

                        // When the best move is not legal, the undone move is redone and
                        // prediction is switched off again.
                        if (!engine.isMoveValid(bestMove)) {
                            handleBoardEvent(BoardEvent.IllegalMove)
                            onUndoRedoEvent(UIEvent.RedoMove)
                            onEvent(UIEvent.MovePredictionClicked)
                            return@launch
                        }
                        movePredictionManager.startMovePrediction("default")
                        move(bestMove, -1L)
                        clearColorArray()
                        updateBoardArray()

                        setShowLoading(true)
                        val currentReport = stockfishRepository.performMoveAnalysis(
                            fenString = engine.fen,
                            isDoingAnalysis = true,
                            variationCount = 499
                        )

                        setShowLoading(false)
                        viewModelScope.launch { showMoveAnalysisReport(currentReport) }

                        // The analysis branch returns here, so enableMovePrediction below runs
                        // only outside analysis mode.
                        return@launch
                    } else {
                        stockfishRepository.performMoveAnalysis(
                            fenString = engine.fen,
                            isDoingAnalysis = true,
                            variationCount = 499,
                            forceCancel = true
                        )
                    }
                    movePredictionManager.enableMovePrediction(report)
                }
            }

            UIEvent.AcceptDrawOffer -> {
                viewModelScope.launch {
                    handleBoardEvent(BoardEvent.GameEnd(null, GameEndResultType.DRAW))
                    remoteGameRepository?.acceptDraw()
                }
            }

            UIEvent.DrawAccepted -> {
                viewModelScope.launch {
                    handleBoardEvent(BoardEvent.GameEnd(null, GameEndResultType.DRAW))
                }
            }

            UIEvent.RejectDrawOffer -> {
                viewModelScope.launch {
                    remoteGameRepository?.rejectDraw()
                }
            }

            is UIEvent.SetDevicePlayerAssistanceLevel -> {
                // uiState changes at once. Telling the board and the remote game happens
                // afterwards, in AssistanceLevelAction.
                uiState = if (event.player.side == uiState.deviceSide) {
                    uiState.setDevicePlayerAssistanceLevel(event.newAssistanceLevel)
                } else {
                    uiState.setOpponentPlayerAssistanceLevel(event.newAssistanceLevel)
                }

                viewModelScope.launch {
                    notifyAssistanceLevelChanged(event.player, event)
                }
            }

            is UIEvent.SubmitFenString -> {
                // The FEN becomes the setup's position and is loaded into the engine, whose event
                // is handled like a move. Then the position and settings go to the board through
                // syncFenStringToBoard, which returns at once.
                viewModelScope.launch {
                    isBoardStateLoading = true
                    gameSetup = gameSetup.copy(fenString = event.fenString)
                    handleBoardEvent(engine.setFen(event.fenString))
                    syncFenStringToBoard(false)
                    isBoardStateLoading = false
                }
            }

            UIEvent.ResignGame -> {
                viewModelScope.launch {
                    // Resigning from the screen always gives the win to the opponent's side.
                    sendResignToBoard(uiState.opponentPlayer.side)
                }
            }

            is UIEvent.ResignOTBGame -> {
                viewModelScope.launch {
                    sendResignToBoard(event.winningSide)
                }
            }

            // The aborting side is recorded before the game ends, so the end state can show who
            // aborted.
            UIEvent.AbortGame -> {
                viewModelScope.launch {
                    uiState = uiState.copy(
                        abortedGameSide = gameSetup.deviceSide
                    )
                    handleBoardEvent(BoardEvent.GameEnd(null, GameEndResultType.ABORT))
                }
            }

            // Accepted only against an AI, from the last Stockfish report, when the AI's side is
            // worse by more than 100 centipawns. The score is flipped on black's turn, so black's
            // +150 becomes -150, and an AI playing white accepts. Variations without a score are
            // skipped, and only the first one that qualifies ends the game.
            UIEvent.OfferAIDraw -> {
                var drawAccepted = false
                stockfishVariations?.variations?.forEach {
                    if (drawAccepted) return@forEach
                    var centipawnScoreFromStockfish = it.centiPawnScore ?: return@forEach
                    if (engine.turn == Side.BLACK) {
                        centipawnScoreFromStockfish *= -1
                    }
                    if (uiState.opponentPlayer.playerType == PlayerType.AI) {
                        if (uiState.opponentPlayer.side == Side.WHITE) {
                            if (centipawnScoreFromStockfish < -100) {
                                drawAccepted = true
                                viewModelScope.launch {
                                    handleBoardEvent(BoardEvent.GameEnd(null, GameEndResultType.DRAW))
                                }
                            }
                        } else {
                            if (centipawnScoreFromStockfish > 100) {
                                drawAccepted = true
                                viewModelScope.launch {
                                    handleBoardEvent(BoardEvent.GameEnd(null, GameEndResultType.DRAW))
                                }
                            }
                        }
                    }
                }
            }

            UIEvent.ClaimVictory -> {
                viewModelScope.launch {
                    handleBoardEvent(BoardEvent.GameEnd(winnerSide = uiState.deviceSide, gameEndResultType = GameEndResultType.RESIGN))
                }
            }

        }
    }

    // Tells the board that the side to move ran out of time, then ends the game locally.
    internal fun sendGameEndOnTimeToBoard(side: Side) {
        if (!isGameInProgress(uiState.gameStatus)) return
        if (gameSetup.selectedTimeVariant == TimeVariant.NONE) return
        viewModelScope.launch {
            // The board is told the side that is not on move, whatever side was passed. The local
            // GameEnd uses the side argument as winner.
            if (engine.turn == Side.WHITE) {
                bleBoardRepository.gameEndonTime(Side.BLACK)
            } else {
                bleBoardRepository.gameEndonTime(Side.WHITE)
            }
            handleBoardEvent(BoardEvent.GameEnd(side, GameEndResultType.TIMEOUT))
        }
    }

    internal fun sendResignToBoard(side: Side) {
        viewModelScope.launch {
            handleBoardEvent(BoardEvent.GameEnd(side, GameEndResultType.RESIGN))
        }
    }

    /**
     * Returns the Job, so startGame can join the replay. Only one undo or redo runs at a time, and
     * finally clears the guard even when a branch returns early.
     */
    private fun onUndoRedoEvent(uiEvent: UIEvent) = viewModelScope.launch {
        if (isUndoOrRedoInProgress) return@launch
        isUndoOrRedoInProgress = true
        try {
            when (uiEvent) {
                UIEvent.UndoMove -> {
                    // Wait until the AI has finished its move before undoing
                    while (isCurrentTurnAiTurn()) {
                        delay(50)
                    }
                    val undoRedoMoveData = engine.undoMove()
                    undoRedoMoveData ?: return@launch
                    handleUndoOrRedoMove(undoRedoMoveData)
                    if (uiState.movePredictionEnabled && undoRedoMoveData.event != BoardEvent.IllegalMove) {
                        movePredictionManager.undoMoveCount()
                    }
                    if (analysisMode && moveAnalysis.size >= engine.boardHistoryCount - 1) {
                        analysisValue =
                            if (engine.boardHistoryCount > 1) moveAnalysis.get(engine.boardHistoryCount - 2)!! else AnalysisValue()
                        _effectGameState.emit(
                            GameState.MoveIndex(
                                engine.boardHistoryCount
                            )
                        )
                    }
                    // Against an AI in an unfinished game, one undo takes back two plies, the AI's
                    // reply and then the player's move, so the player is on move again.
                    if ((gameSetup.selectedOpponentType == OpponentType.AI) && gameSetup.completedGameResult == null) {
                        delay(200)
                        val undoMoveData = engine.undoMove() ?: return@launch
                        handleUndoOrRedoMove(undoMoveData)
                        delay(200)
                    }
                }

                UIEvent.RedoMove -> {
                    val redoMoveData = engine.redoMove()
                    redoMoveData ?: return@launch
                    handleUndoOrRedoMove(redoMoveData)
                    if (uiState.movePredictionEnabled && redoMoveData.event != BoardEvent.IllegalMove) {
                        movePredictionManager.redoMoveCount()
                    }
                    if (analysisMode && moveAnalysis.size >= engine.boardHistoryCount - 1) {
                        analysisValue =
                            if (engine.boardHistoryCount > 1) moveAnalysis.get(engine.boardHistoryCount - 2)!! else AnalysisValue()
                        _effectGameState.emit(
                            GameState.MoveIndex(
                                engine.boardHistoryCount
                            )
                        )
                    }
                }

                // Rewinding at once: the board array is refreshed directly, and
                // handleUndoOrRedoMove is told neither to animate nor to refresh hints. Hints are
                // refreshed once, after the when.
                UIEvent.UndoAllMoves -> {
                    val undoRedoMoveData = engine.undoAllMoves()
                    delay(200)
                    updateBoardArray()
                    clearColorArray()
                    if (analysisMode && moveAnalysis.size >= engine.boardHistoryCount - 1) {
                        analysisValue =
                            if (engine.boardHistoryCount > 1) moveAnalysis.get(engine.boardHistoryCount - 2)!! else AnalysisValue()
                        _effectGameState.emit(
                            GameState.MoveIndex(
                                engine.boardHistoryCount
                            )
                        )
                    }
                    undoRedoMoveData ?: return@launch
                    handleUndoOrRedoMove(undoRedoMoveData, false, false)
                }

                // Same as UndoAllMoves, going forward. startGame uses it to replay the stored
                // moves of a loaded game.
                UIEvent.RedoAllMoves -> {
                    val undoRedoMoveData = engine.redoAllMoves()
                    delay(200)
                    updateBoardArray()
                    clearColorArray()
                    if (analysisMode && moveAnalysis.size >= engine.boardHistoryCount - 1) {
                        analysisValue =
                            if (engine.boardHistoryCount > 1) moveAnalysis.get(engine.boardHistoryCount - 2)!! else AnalysisValue()
                        _effectGameState.emit(
                            GameState.MoveIndex(
                                engine.boardHistoryCount
                            )
                        )
                    }
                    undoRedoMoveData ?: return@launch
                    handleUndoOrRedoMove(undoRedoMoveData, false, false)
                }

                else -> {}
            }
            // Runs after every branch that did not return early. A null undo or redo result
            // returns before it, leaving hints as they were.
            updateHints()
        } finally {
            isUndoOrRedoInProgress = false
        }
    }

    private fun getSelectedPiece(): Piece? {
        return selectedPiecePosition?.let { boardArray.get(it.ordinal) }
    }

    /**
     * With a piece selected, clicking another piece of the same colour moves the selection there;
     * any other click is a checked move attempt. With nothing selected, only a piece of the side
     * to move that is also the device side can be picked, or any piece of the side to move in
     * prediction mode. Empty squares then do nothing.
     */
    private suspend fun onSquareSelected(square: Square) {
        selectedPiecePosition?.let {
            // If the selected square has a piece of the same color as the previous one, select the new piece instead
            getSelectedPiece()?.let { selectedPiece ->
                if (selectedPiece.pieceSide == boardArray[square.ordinal].pieceSide) {
                    unselectPiece()
                    selectPiece(square)
                    if (uiState.gameStatus == GameStatus.GameInCheck(Side.BLACK)
                        || uiState.gameStatus == GameStatus.GameInCheck(Side.WHITE)
                    ) {
                        kingInCheckSquare?.let { colorArray[it] = HintUIColor.Red }
                    }
                    return
                } else {
                    if (uiState.movePredictionEnabled) {
                        if (engine.isMoveValid(
                                Move(
                                    selectedPiecePosition!!,
                                    square
                                )
                            )
                        ) movePredictionManager.startMovePrediction(Move(selectedPiecePosition!!, square).toString())
                        else {
                            handleBoardEvent(BoardEvent.IllegalMove)
                            return
                        }
                    } else if (!engine.isMoveValid(Move(selectedPiecePosition!!, square))) {
                        handleBoardEvent(BoardEvent.IllegalMove)
                        return
                    }
                    move(square)
                }
            } ?: return
        }

            ?: run {
                if (boardArray[square.ordinal] != Piece.NONE) {
                    val pieceColor =
                        boardArray[square.ordinal].pieceSide
                    if (pieceColor == engine.turn && pieceColor == gameSetup.deviceSide || (pieceColor == engine.turn && uiState.movePredictionEnabled)
                    ) {
                        selectPiece(square, true)
                    } else {
                        return
                    }
                }
            }

        if (uiState.gameStatus == GameStatus.GameInCheck(Side.BLACK)
            || uiState.gameStatus == GameStatus.GameInCheck(Side.WHITE)
        ) {
            // Set the hint color of the king square to red
            kingInCheckSquare?.let { colorArray[it] = HintUIColor.Red }
        }
    }

    /**
     * showHints clears colorArray, so the magenta mark on the selected square must be painted
     * after it.
     */
    private fun selectPiece(square: Square, trackStatistics: Boolean = false) {
        selectedPiecePosition = square
        showHints(square, trackStatistics)
        colorArray[square.ordinal] = HintUIColor.Magenta
    }

    private fun unselectPiece() {
        clearColorArray()
        selectedPiecePosition = null
    }

    /**
     * Paints the targets of the piece on the square. Before the hint limit is reached, each target
     * gets its hint colour; after it, hintsManager's stored colour for that hint, or cyan. With
     * post-move lights the real colour goes to postMoveColorArray and the screen shows cyan. Every
     * call, tracked or not, passes the square's hints to decrementHintLimit.
     */
    private fun showHints(square: Square, trackStatistics: Boolean = false) {
        clearColorArray()
        legalMoveArray = Array(64) { HintUIColor.None }
        hints[square]?.forEachIndexed { index, hintUiModel ->
            legalMoveArray[hintUiModel.square.ordinal] = HintUIColor.Cyan
            if (hintsManager.isHintLimitReached()) {
                if (isPostMoveLights()) {
                    postMoveColorArray[hintUiModel.square.ordinal] =
                        hintsManager.getShownHints(square, index)?.color ?: HintUIColor.Cyan
                    if (!isNoLights())
                        colorArray[hintUiModel.square.ordinal] = HintUIColor.Cyan
                } else {
                    if (!isNoLights()) {
                        colorArray[hintUiModel.square.ordinal] =
                            hintsManager.getShownHints(square, index)?.color ?: HintUIColor.Cyan
                    }
                }
            } else {
                //in case hints are exposed, track the bestmove is the same as the first ever hint tap
                stockfishVariations?.bestMove?.let {
                    // bestMove is UCI such as "e2e4", so its first two characters are the origin
                    // square. Tapping E2 counts as "green in one" only when it is the first
                    // tracked tap of the turn (hintTapCount 0).
                    if (trackStatistics && it.length >= 2) {
                        val firstTwoChars = it.substring(0, 2).lowercase()
                        if (firstTwoChars == square.name.lowercase()) {
                            if (engine.turn == Side.WHITE) {
                                if (hintTapCount == 0 && !tapGreenInOneWhite) {
                                    tapGreenInOneWhite = true
                                    totalTapGreenInOneCountWhite++
                                }
                            } else {
                                if (hintTapCount == 0 && !tapGreenInOneBlack) {
                                    tapGreenInOneBlack = true
                                    totalTapGreenInOneCountBlack++
                                }
                            }
                        }

                    }
                }
                if (isPostMoveLights()) {
                    postMoveColorArray[hintUiModel.square.ordinal] = hintUiModel.color
                    if (!isNoLights())
                        colorArray[hintUiModel.square.ordinal] = HintUIColor.Cyan
                } else {
                    if (!isNoLights())
                        colorArray[hintUiModel.square.ordinal] = hintUiModel.color
                }
            }
        }
        if (trackStatistics) {
            hintTapCount++
            if (engine.turn == Side.WHITE) {
                hintTapCountWhite++
            } else {
                hintTapCountBlack++
            }
        }
        // The device player's hint count in uiState follows hintLimitValue after every call,
        // including selections made on the board.
        hintsManager.decrementHintLimit(hints[square], square)
        uiState = uiState.modifyDevicePlayer {
            it.copy(hintCount = hintsManager.hintLimitValue)
        }

    }

    private fun isPostMoveLights(): Boolean {
        return postMoveHintMode == BlePostMoveHintMode.ON
    }

    private fun isNoLights(): Boolean {
        return noLightMode == BleNoLightMode.ON
    }

    /**
     * Assigns a new array instead of clearing the old one in place, because the mutableStateOf
     * delegate only observes assignments to the property.
     */
    private fun clearColorArray() {
        colorArray = Array(64) { HintUIColor.None }
    }

    /**
     * Plays a UCI string for the side to move, with that side's remaining time;
     * handleMovePrediction uses it for predicted moves.
     */
    private suspend fun move(move: String) = this@BoardViewModel.move(
        Move(move, engine.turn),
        timerValue = gameTimeManager.getTimeRemaining(engine.turn)
    )

    /**
     * Moves the selected piece to the square, with the clock of the side to move. Does nothing
     * when no piece is selected.
     */
    private suspend fun move(square: Square) {
        selectedPiecePosition?.let { lastSelectedPiecePosition ->
            move(Move(lastSelectedPiecePosition, square), gameTimeManager.getTimeRemaining(engine.turn))
        }
    }

    /**
     * Central path for every move. It resets the hint limit, plays the move in the engine, turns a
     * halfmove clock of 100 into a fifty-move end, and hands the event to handleBoardEvent without
     * a hint refresh. It then plays a sound and updates the opening, forwards the move to the
     * remote game, or to the board when sendMoveToBleBoard is true as makeAiMove passes, then
     * stores and resets the hint statistics.
     */
    internal suspend fun move(
        move: Move,
        timerValue: Long,
        sendMoveToBleBoard: Boolean = false
    ) {
        undoInProgress = false
        hintsManager.resetHintLimit()
        val event = engine.move(move = move, timeValue = timerValue)
        // Abort stays possible until the device player has moved. For white that means no move at
        // all; for black, that fewer than two moves exist.
        uiState.isGameAbortable = if (uiState.devicePlayer.side == Side.WHITE) {
            engine.moveHistory.isEmpty()
        } else {
            // disable undo also for first black move
            engine.moveHistory.size < 2
        }
        releaseLoggingRepository.addLoggingLine("***** move: " + move, LogType.Info.ordinal)
        releaseLoggingRepository.addLoggingLine("***** event: " + event, LogType.Info.ordinal)
        // The engine's FEN is split into fields; in a six-field FEN, field 4 is the halfmove
        // clock, the plies since the last capture or pawn move. For "8/8/8/4k3/8/8/8/4K3 w - - 100
        // 90", field 4 is "100", so the engine's event is replaced with a fifty-move game end.
        val fenFields = engine.fen.split(" ")
        var boardEvent = event
        if (fenFields.size == 6) {
            if (fenFields[4].toInt() >= 100) {
                boardEvent = BoardEvent.GameEnd(null, GameEndResultType.FIFTY_MOVE)
            }
        }

        // An illegal move changes nothing but the drag flag and the log. No IllegalMove effect is
        // emitted on this path.
        if (boardEvent is BoardEvent.IllegalMove) {
            uiDragDropEvent = false
            releaseLoggingRepository.addLoggingLine("***** illegal move: " + move, LogType.Error.ordinal)
            return
        }
        // The third argument is updateUIHints = false. Only for a promotion is the result
        // non-null: it is the move with the chosen piece, which is then sent on instead of the
        // bare move.
        val legalMove = handleBoardEvent(
            boardEvent = boardEvent,
            move = move,
            false
        )

        when (boardEvent) {
            is BoardEvent.GameEnd -> {
                if (boardEvent.gameEndResultType == GameEndResultType.CHECKMATE) {
                    if (engine.turn == uiState.deviceSide) {
                    } else {
                    }
                }
            }
            is BoardEvent.KingInCheck -> {
                mpCheck.start()
            }
            else -> {
                // engine.turn is read after the move, so WHITE to move means black just moved and
                // mpBlack plays.
                if (engine.turn == Side.WHITE) {
                    mpBlack.start()
                }
                if (engine.turn == Side.BLACK) {
                    mpWhite.start()
                }
            }
        }

        updateOpeningInformation()

        // Remote games get the move, including a chosen promotion piece. For board sends, a
        // promotion piece goes in a separate message, and the call then waits in
        // waitForPromotionChosen.
        if (!sendMoveToBleBoard) {
            val moveToSend = legalMove ?: move
            releaseLoggingRepository.addLoggingLine("***** send move to repository: " + move, LogType.Info.ordinal)
            sendMoveToRemoteGameRepository(move = moveToSend.toString())
        } else {
            releaseLoggingRepository.addLoggingLine("***** send move to board: " + move, LogType.Info.ordinal)
            bleBoardRepository.sendMoveToBoard(move.toString())
            if (move.promotion != Piece.NONE && move.promotion != null) {
                bleBoardRepository.sendPromotion(pieceType = move.promotion.pieceType)
                bleBoardRepository.waitForPromotionChosen()
            }
        }

        // after the move it is the other side's turn, so take the statistics of the side that moved
        var hintTapCountForMove = hintTapCountWhite
        var tapGreenInOne = tapGreenInOneWhite
        var moveGreenInOne = moveGreenInOneWhite
        var totalTapGreenInOneCount = totalTapGreenInOneCountWhite
        if (engine.turn == Side.WHITE) {
            hintTapCountForMove = hintTapCountBlack
            tapGreenInOne = tapGreenInOneBlack
            moveGreenInOne = moveGreenInOneBlack
            totalTapGreenInOneCount = totalTapGreenInOneCountBlack
        }
        // collect statistics
        if (hintTapCount == 1 && tapGreenInOne) {
            totalMoveGreenInOneCount++
            if (engine.turn == Side.BLACK) {
                // engine.turn is already the opponent, so BLACK to move credits white's totals.
                // For example, white taps once on the best-move piece and plays it: hintTapCount
                // is 1 and tapGreenInOneWhite is true, so totalMoveGreenInOneCountWhite goes up.
                totalMoveGreenInOneCountWhite++
                totalTapGreenInOneCount = totalTapGreenInOneCountWhite
            } else {
                totalMoveGreenInOneCountBlack++
                totalTapGreenInOneCount = totalTapGreenInOneCountBlack
            }
            moveGreenInOne = true
        }
        // Two opponent types, Lichess among them, store no per-move statistics on the engine.
        if (gameSetup.selectedOpponentType != OpponentType.ChessUp && gameSetup.selectedOpponentType != OpponentType.LiChess) {
            val gameStatisticsForMove = GameStatisticsForMove(
                hintTapCount = hintTapCountForMove,
                tapGreenInOne = tapGreenInOne,
                moveGreenInOne = moveGreenInOne,
                totalTapGreenInOneCount = totalTapGreenInOneCount,
                totalMoveGreenInOneCount = totalMoveGreenInOneCount,
                totalMoveGreenInOneCountWhite = totalMoveGreenInOneCountWhite,
                totalMoveGreenInOneCountBlack = totalMoveGreenInOneCountBlack
            )
            engine.updateLastMoveStatistics(gameStatisticsForMove)
        }

        // reset statistics for next move
        tapGreenInOneWhite = false
        tapGreenInOneBlack = false

        moveGreenInOneBlack = false
        moveGreenInOneWhite = false

        hintTapCount = 0
        hintTapCountWhite = 0
        hintTapCountBlack = 0

        // Hints are refreshed here, after the move has been sent on, because handleBoardEvent was
        // called with updateUIHints false.
        updateHints()
    }

    /**
     * Sends the move with the FEN after it and both clocks. timeRemaining carries the device
     * player's clock and stays null in untimed games, while blackTimeRemaining and
     * whiteTimeRemaining are always read.
     */
    private suspend fun sendMoveToRemoteGameRepository(move: String) {
        val remoteGameRepository = this.remoteGameRepository ?: return
        var whiteTime: Long? = null
        if (gameSetup.selectedTimeVariant != TimeVariant.NONE) {
            whiteTime = gameTimeManager.getTimeRemaining(uiState.devicePlayer.side)
        }
        val blackTime = gameTimeManager.getTimeRemaining(Side.BLACK)
        val whiteTimeNoOp = gameTimeManager.getTimeRemaining(Side.WHITE)

        remoteGameRepository.sendMove(
            move = move,
            fenString = engine.fen,
            timeRemaining = whiteTime,
            blackTimeRemaining = blackTime,
            whiteTimeRemaining = whiteTimeNoOp
        )
    }

    /**
     * activeSide is the first letter of the side to move in lower case, "w" or "b".
     */
    internal suspend fun sendTimerUpdateToRemoteGameRepository(){
        val remoteGameRepository = this.remoteGameRepository ?: return
        val blackTime = gameTimeManager.getTimeRemaining(Side.BLACK)
        val whiteTime = gameTimeManager.getTimeRemaining(Side.WHITE)
        val activeSide = engine.turn.name.lowercase().substring(0, 1)
        remoteGameRepository.sendTimerUpdate(
            blackTime,
            whiteTime,
            activeSide
        )
    }

    /**
     * The board is told the side not on move even in local games, since the return for a missing
     * remote repository comes later. The remote game gets both clocks clamped at zero and the full
     * side name, such as "WHITE".
     */
    internal suspend fun sendGameEndOnTimeToRemoteGameRepository() {
        if (engine.turn == Side.WHITE) {
            bleBoardRepository.gameEndonTime(Side.BLACK)
        } else {
            bleBoardRepository.gameEndonTime(Side.WHITE)
        }
        // remaining times are not sent as negative values
        var blackTime = gameTimeManager.getTimeRemaining(Side.BLACK)
        var whiteTime = gameTimeManager.getTimeRemaining(Side.WHITE)
        if (blackTime < 0L) {
            blackTime = 0L
        }
        if (whiteTime < 0L) {
            whiteTime = 0L
        }
        val remoteGameRepository = this.remoteGameRepository ?: return
        val activeSide = engine.turn.name
        remoteGameRepository.sendGameEndOnTime(
            whiteTime,
            blackTime,
            activeSide
        )
    }

    /**
     * The shown opening prefers book lines. A line equal to the played UCI sequence wins.
     * Otherwise the first line containing the sequence is shown, while the engine keeps the
     * FEN-based opening. For example, after "e2e4 e7e5" a line "e2e4 e7e5 g1f3" is shown unless a
     * line exactly "e2e4 e7e5" exists. Historical games use only the FEN lookup.
     */
    internal suspend fun updateOpeningInformation() {
        var moveOpening = ecoRepository.findOpeningByFenString(engine.fen)
        var uiMoveOpening: ECOEntity? = null
        if (isHistoricalGame() == false) {
            if (openingVariations.isNotEmpty()) {
                val sequence = engine.activeGameMoveStack.trim()
                if (sequence.isNotEmpty()) {
                    for (variation in openingVariations) {
                            if (sequence.trim() == variation.uci.trim()) {
                                // we found the exact sequence
                                moveOpening = variation
                                uiMoveOpening = moveOpening
                                break
                        }
                        if (variation.uci.trim().contains(sequence.trim())) {
                            // the variation continues the current sequence
                            if (uiMoveOpening == null) {
                                // first in the queue
                                uiMoveOpening = variation
                            }
                        }
                    }
                }
            }
        }
        moveOpening?.let {
            engine.updateMoveOpening(it)
        }
        if (uiMoveOpening == null) {
            uiMoveOpening = moveOpening
        }
        if (uiMoveOpening != null) {
            uiState = uiState.copy(openingName = uiMoveOpening.name)
            uiState = uiState.copy(opening = uiMoveOpening)
        } else {
            uiState = uiState.copy(openingName = null)
            uiState = uiState.copy(opening = null)
        }
    }

    private suspend fun handlePromotionFromUIBoard(type: PieceType) {
        pendingUIPromotionChannel.send(type)
    }

    /**
     * With post-move lights, the target gets the colour saved for it when the piece was selected;
     * otherwise it gets the last-move colour. The origin is magenta in both cases.
     */
    private fun showLastMove(move: Move) {
        if (postMoveHintMode == BlePostMoveHintMode.ON) {
            colorArray[move.to.ordinal] = postMoveColorArray[move.to.ordinal]
        } else {
            colorArray[move.to.ordinal] = HintUIColor.LastMove
        }
        colorArray[move.from.ordinal] = HintUIColor.Magenta
    }

    /**
     * Emits the animation before boardArray is refreshed. Castling is two effects 200 ms apart,
     * king then rook, with selectedPiecePosition briefly on the rook's square. animate is false
     * while a predicted undo is running. A pending promotion leaves the refresh to the promotion
     * step.
     */
    private suspend fun updateBoardArray(move: Move, isPromotionPending: Boolean = false){
        // dispatching event to move piece
        val undo = uiState.movePredictionUndo.not()
        if (engine.isCastleMove(move).not()) {
            if (uiDragDropEvent.not()) {
                _effect.syncEmit(
                    Effect.Move(move, undo)
                )
                selectedPiecePosition = null
            }
        } else {
            // dispatching event to move king
            _effect.syncEmit(
                Effect.Move(move, undo)
            )
            delay(200)
            // dispatching event to move rook
            val rookCastle = engine.getRookCastleMove(move)
            selectedPiecePosition = rookCastle.from
            _effect.syncEmit(
                Effect.Move(rookCastle, undo)
            )
            selectedPiecePosition = null
        }

        if (isPromotionPending.not()) {
            updateBoardArray()
        }
        uiDragDropEvent = false
    }

    private fun updateBoardArray() { boardArray = engine.pieces }

    /**
     * Hints are built only on the device player's turn, or on both turns in OTB, never in
     * prediction mode or after the end. Testing and historical games get legal moves only.
     * Assistance ZERO runs a one-variation search, which fills stockfishVariations but sets no
     * hints, and then uses legal moves. Other levels get up to 499 graded variations, replaced by
     * book hints while book lines exist.
     */
    internal suspend fun updateHints() {
        // Don't update hints if movePredictionEnabled
        if (uiState.movePredictionEnabled){
            return
        }

        // wait till the move is played by opponent
        if (uiState.currentSide != uiState.devicePlayer.side && gameSetup.selectedOpponentType != OpponentType.OTB){
            return
        }

        // Terminal state
        if (uiState.gameStatus is GameStatus.GameEnded){
            gameTimeManager.stopTimer()
            return
        }

        val assistanceLevel = when (engine.turn) {
            Side.WHITE -> uiState.whitePlayer.assistanceLevel
            Side.BLACK -> uiState.blackPlayer.assistanceLevel
        }

        // Testing mode or historical game: only legal moves are hinted
        if (bleBoardTestingRepository.isTestingOn || gameSetup.historicalGame) {
            updateLegalMoveHints()
        } else if (assistanceLevel == AssistanceLevel.ZERO) {
            updateSuggestions(1)
            updateLegalMoveHints()
        } else {
            updateSuggestions(499) // mostly complete set of moves
            if (openingVariations.isNotEmpty()) {
                updateOpeningMoveHints()
            }
        }

        // mateScore.toString() turns a missing mate into the text "null", which
        // calculateAnalysisValue treats as no mate.
        if (liveAnalysis) {
            stockfishVariations?.variations?.let {
                if (it.isNotEmpty()) {
                    analysisValue = calculateAnalysisValue(
                        it[0].centiPawnScore,
                        it[0].mateScore.toString(),
                        engine.fen,
                        "",
                        false,
                        false,
                        ""
                    )
                }
            }
        }
    }

    /**
     * Every legal target in cyan, grouped by origin. Unless testing or prediction is on, the same
     * moves go to a connected board as a suggestions map.
     */
    private suspend fun updateLegalMoveHints() {
        val legalMoves = engine.legalMoves
        hints = legalMoves
            .groupBy { it.from }
            .mapValues { entry -> entry.value.map { move -> HintUiModel(HintUIColor.Cyan, move.to) } }
            .toMutableMap()

        // Send the suggestions to the board
        if (bleBoardTestingRepository.isTestingOn.not() && bleBoardRepository.isConnected()) {
            if (uiState.movePredictionEnabled.not()) {
                val legalMovesList = legalMoves.map { it.toString() }
                bleBoardRepository.sendSuggestionsToBoard(
                    MoveSuggestion.convertLegalMovesToSuggestionsMap(
                        legalMovesList
                    )
                )
            }
        }
    }

    /**
     * Collects the next book move of each line that starts with the played sequence into a map
     * from origin to targets, in upper case. For example, after "e2e4", lines "e2e4 e7e5" and
     * "e2e4 c7c5" give E7→[E5] and C7→[C5]. Legal moves found in the map become green/BEST, all
     * others cyan/OK. Without a book continuation the in-book light goes off and Stockfish hints
     * are used.
     */
    private suspend fun updateOpeningMoveHints() {
        val suggestionMap = hashMapOf<String, ArrayList<String>>()
        var currentOpeningName = ""
        if (openingVariations.isNotEmpty()) {
            currentOpeningName = engine.activeGameMoveStack.trim()
            if (currentOpeningName.isEmpty()) {
                // Find starting positions
                openingVariations.forEach {
                    val moves = it.uci.trim().split(" ")
                    if (moves.isNotEmpty()) {
                        val startingPosition = moves[0]
                        if (startingPosition.length > 3) {
                            val from = startingPosition.substring(0, 2).uppercase()
                            val to = startingPosition.substring(2, 4).uppercase()
                            if (suggestionMap[from]?.isNotEmpty() == true) {
                                suggestionMap[from]?.add(to)
                            } else {
                                suggestionMap[from] = arrayListOf(to)
                            }
                        }
                    }
                }
            } else {
                // As moves are being played on the game, checking for the next move in that opening
                openingVariations.forEach {
                    if (it.uci.trim().startsWith(currentOpeningName)) {
                        val moves =
                            it.uci.replace(currentOpeningName, "").trim().split(" ")
                        if (moves.isNotEmpty()) {
                            val startingPosition = moves[0]
                            if (startingPosition.length > 3) {
                                val from = startingPosition.substring(0, 2).uppercase()
                                val to = startingPosition.substring(2, 4).uppercase()
                                if (suggestionMap[from]?.isNotEmpty() == true) {
                                    suggestionMap[from]?.add(to)
                                } else {
                                    suggestionMap[from] = arrayListOf(to)
                                }
                            }
                        }
                    }
                }
            }
        }

        // Next moves for current opening are not found
        if (suggestionMap.isEmpty()) {
            if (uiState.currentlyInBook) updateInBookLighting(false)
            updateSuggestions(499)
            return
        }

        if (uiState.currentlyInBook.not()) updateInBookLighting(true)

        val legalMoves = engine.legalMoves
        val newHints = LinkedHashMap<Square, MutableList<HintUiModel>>()
        val suggestions: LinkedHashMap<String, MoveSuggestion> = LinkedHashMap()
        for (move in legalMoves) {
            // The key holds only the two squares, so all promotion choices of one pawn share a
            // single entry.
            val uciMove = move.from.toString().lowercase() + move.to.toString().lowercase() // Convert to uci format
            val hintUiModel: HintUiModel
            if (suggestionMap[move.from.toString().uppercase()]?.isNotEmpty() == true){
                if (suggestionMap[move.from.toString().uppercase()]?.contains(move.to.toString().uppercase()) == true){
                    hintUiModel = HintUiModel(
                        HintUIColor.Green,
                        move.to
                    )
                    // Converting from Array to LinkedHashMap of SuggestionMap for Board
                    suggestions.put(uciMove, MoveSuggestion.BEST)
                } else {
                    hintUiModel = HintUiModel(
                        HintUIColor.Cyan,
                        move.to
                    )
                    // Converting from Array to LinkedHashMap of SuggestionMap for Board
                    suggestions.put(uciMove, MoveSuggestion.OK)
                }
            } else{
                hintUiModel = HintUiModel(
                    HintUIColor.Cyan,
                    move.to
                )
                // Converting from Array to LinkedHashMap of SuggestionMap for Board
                suggestions.put(uciMove, MoveSuggestion.OK)
            }
            newHints.getOrPut(move.from) { mutableListOf() }.add(hintUiModel)
        }
        hints = newHints

        if (bleBoardTestingRepository.isTestingOn.not() && bleBoardRepository.isConnected()) {
            if (uiState.movePredictionEnabled.not()) {
                // Send the suggestions to the board
                bleBoardRepository.sendSuggestionsToBoard(suggestions)
            }
        }
    }

    /**
     * Runs in its own coroutine, so uiState.currentlyInBook may not be updated yet when the caller
     * goes on to its next line.
     */
    private fun updateInBookLighting(inBook: Boolean) {
        viewModelScope.launch {
            uiState = uiState.copy(
                currentlyInBook = inBook
            )
            bleBoardRepository.setPlaythroughOpeningLightValue(inBook)
        }
    }

    /**
     * Searches the current position, with the moves played so far, for variationCount lines at the
     * hint depth, and keeps the report. Only with more than one variation are the suggestions
     * graded by the mover's assistance level, turned into hints and sent to the board. Loading
     * shows for the whole call.
     */
    private suspend fun updateSuggestions(variationCount: Int) {
        setShowLoading(true)

        val fen = engine.fen
        val turn = engine.turn
        val turnedPlayer = when (turn) {
            Side.WHITE -> {
                uiState.whitePlayer
            }
            Side.BLACK -> {
                uiState.blackPlayer
            }
        }
        // A player with no level set is graded as ZERO.
        val assistanceLevel = turnedPlayer.assistanceLevel ?: AssistanceLevel.ZERO

        // Fixed skill level; the search depth comes from the selected assistance quality
        stockfishRepository.setSkillLevel(EloLevelType.fromValue(30).skillLevel)
        stockfishRepository.setSearchDepth(selectedAssistanceQuality)

        stockfishVariations = stockfishRepository.performMoveAnalysis(
            fen,
            isDoingAnalysis = false,
            variationCount = variationCount,
            moves = engine.moveHistoryForStockfish
        )

        if (stockfishVariations != null && variationCount > 1) {
            val suggestionsMap = stockfishToChessUpSuggestionConversionUseCase(
                stockfishVariations!!.suggestionsMap,
                assistanceLevel
            )
            hints = suggestionsMap.suggestionsMapToUiHints()

            if (bleBoardRepository.isConnected() && !uiState.movePredictionEnabled) {
                bleBoardRepository.sendSuggestionsToBoard(suggestionsMap)
            }
        }

        setShowLoading(false)
    }

    /**
     * Black pieces in the capture list are white's captures, and white pieces are black's.
     * currentSide is brought in line with the engine's turn in the same copy.
     */
    private fun updateCapturedPieces() {
        val pieces = engine.getCaptures()
        val uiState = uiState
        uiState.run {
            val currentSide = engine.turn
            this@BoardViewModel.uiState =
                this.copy(
                    currentSide = currentSide,
                    whiteCaptures = pieces.filter { it.pieceSide == Side.BLACK },
                    blackCaptures = pieces.filter { it.pieceSide == Side.WHITE }
                )
        }
    }

    /**
     * In testing, QUEEN goes through the same channel via onEvent, and the receive below picks it
     * up. A choice made on screen is also passed on in PromotionSendAction. The chosen piece
     * completes the move in the engine, that event is handled, and the returned move carries the
     * piece.
     */
    private suspend fun handlePromotionBoardEvent(
        boardEvent: BoardEvent.PromotionMove,
        timerValue: Long
    ): Move {
        // The piece is taken from whichever answers first: the app's picker or the board
        val pieceType = Coroutines.waitForOneTaskInTheListToComplete(
            listOf(
                suspend {
                    if(bleBoardTestingRepository.isTestingOn) {
                        onEvent(UIEvent.PromotionSelected(PieceType.QUEEN))
                    } else {
                        _effect.emit(Effect.ShowSelectPromotion)
                    }
                    val chosenPiece = pendingUIPromotionChannel.receive()
                    viewModelScope.launch { onPromotionPieceChosen(chosenPiece) }
                    chosenPiece
                },
                suspend {
                    bleBoardRepository.waitForPromotionChosen()
                }
            )
        )
        // Hidden whichever source answered, so a picker still open after a choice made on the
        // board closes.
        _effect.emit(Effect.HideSelectPromotion)
        val promotionMove = engine.makePromotionMove(boardEvent.move, pieceType, timerValue)

        // With no move given, handleBoardEvent redraws from the engine and goes on to clocks,
        // hints and any AI reply.
        handleBoardEvent(promotionMove, null)
        return engine.getPromotionMove(boardEvent.move, pieceType)
    }

    /**
     * Handles the stored event as if the move had just been played. Then it restores the opening
     * name saved with the position and the clocks stored with it; a null stored clock leaves that
     * clock as it is.
     */
    internal suspend fun handleUndoOrRedoMove(
        data: UndoRedoMoveData,
        shouldUpdateHints: Boolean = true,
        shouldUpdateUIBoard: Boolean = true
    ) {
        releaseLoggingRepository.addLoggingLine("BoardViewModel: undo/redo event: $data ${engine.fen}", LogType.Info.ordinal)


        val boardEvent = data.event
        val move = data.move

        handleBoardEvent(boardEvent, move, shouldUpdateHints, shouldUpdateUIBoard)

        val opening = ecoRepository.findOpeningByName(data.positionOpeningName)

        uiState = uiState.copy(openingName = data.positionOpeningName)
        uiState = uiState.copy(opening = opening)

        data.blackTimer?.let { gameTimeManager.setTimeRemaining(Side.BLACK, it, false) }
        data.whiteTimer?.let { gameTimeManager.setTimeRemaining(Side.WHITE, it, false) }

    }

    /**
     * Shared by moves, undo and redo, FEN loads and events from the board or remote game. It
     * redraws unless the move is illegal, clears a previous check status, then handles the event.
     * After that it switches the clock, refreshes hints and starts an AI move. Game end, illegal
     * move and promotion return early and skip those last steps. Only promotions return a non-null
     * move.
     */
    internal suspend fun handleBoardEvent(
        boardEvent: BoardEvent,
        move: Move? = null,
        updateUIHints: Boolean = true,
        shouldUpdateUIBoard: Boolean = true
    ) : Move? {
        if (boardEvent !is BoardEvent.IllegalMove) {
            if (shouldUpdateUIBoard) {
                updateUIBoard(move, boardEvent is BoardEvent.PromotionMove)
            }
        }

        // Check status lasts for one position. It is cleared here and set again only if this event
        // is another check.
        if (uiState.gameStatus == GameStatus.GameInCheck(Side.BLACK) || uiState.gameStatus == GameStatus.GameInCheck(
                Side.WHITE
            )
        ) {
            uiState = uiState.copy(gameStatus = GameStatus.InProgress)
        }

        when (boardEvent) {
            is BoardEvent.KingInCheck -> {
                // Outside prediction, each check is recorded on both players: the side to move
                // gets the last move in wasCheckedMove, the checking side in checkMoves.
                if (isGameInProgress(uiState.gameStatus)) {
                    uiState = uiState.copy(gameStatus = GameStatus.GameInCheck(engine.turn))
                    if (!uiState.movePredictionEnabled) {
                        var updatedWhitePlayer = uiState.whitePlayer
                        var updatedBlackPlayer = uiState.blackPlayer
                        if (engine.turn == Side.WHITE) {
                            val mutableWhiteCheckMoves = updatedWhitePlayer.wasCheckedMove.toMutableList()
                            if (engine.moveHistory.isNotEmpty()) {
                                mutableWhiteCheckMoves.add(engine.moveHistory.last())
                                updatedWhitePlayer = updatedWhitePlayer.copy(wasCheckedMove = mutableWhiteCheckMoves)
                            }
                            val blackPlayerCheckMoves = updatedBlackPlayer.checkMoves.toMutableList()
                            if (engine.moveHistory.isNotEmpty()) {
                                blackPlayerCheckMoves.add(engine.moveHistory.last())
                                updatedBlackPlayer = updatedBlackPlayer.copy(checkMoves = blackPlayerCheckMoves)
                            }
                            uiState = uiState.copy(whitePlayer = updatedWhitePlayer, blackPlayer = updatedBlackPlayer)
                        } else {

                            if (engine.moveHistory.isNotEmpty()) {
                                val mutableBlackCheckMoves = updatedBlackPlayer.wasCheckedMove.toMutableList()
                                if (engine.moveHistory.isNotEmpty()) {
                                    mutableBlackCheckMoves.add(engine.moveHistory.last())
                                    updatedBlackPlayer = updatedBlackPlayer.copy(wasCheckedMove = mutableBlackCheckMoves)
                                }
                                val whitePlayerCheckedMoves = updatedWhitePlayer.checkMoves.toMutableList()
                                if (engine.moveHistory.isNotEmpty()) {
                                    whitePlayerCheckedMoves.add(engine.moveHistory.last())
                                    updatedWhitePlayer = updatedWhitePlayer.copy(checkMoves = whitePlayerCheckedMoves)
                                }
                                uiState = uiState.copy(whitePlayer = updatedWhitePlayer, blackPlayer = updatedBlackPlayer)
                            }
                        }
                    }
                }
                // Stored even when the game is not in progress, so later selections can paint the
                // king red again.
                kingInCheckSquare = boardEvent.kingSquare.ordinal
                colorArray[boardEvent.kingSquare.ordinal] = HintUIColor.Red
            }

            is BoardEvent.GameEnd -> {
                // sendGameEndingToBoard sends only while the status is still in progress, so it
                // must run before gameStatus becomes GameEnded. A second GameEnd therefore sends
                // nothing to the board.
                sendGameEndingToBoard(boardEvent)
                uiState = uiState.copy(gameStatus = GameStatus.GameEnded(boardEvent.winnerSide, boardEvent.gameEndResultType))
                gameTimeManager.stopTimer()
                // COMPLETED_GAME_COUNT stops growing at 20. The window below is 259,200,000 ms and
                // fits in an Int; a stored -1 means no prompt has been shown yet.
                var completedGameCount = sharedPreferences.getInt("COMPLETED_GAME_COUNT", 0)
                val lastAppPromptTime = sharedPreferences.getLong("LAST_APP_PROMPT_TIME", -1L)
                val currentTime = System.currentTimeMillis()
                // Prompt for an app review at most once every three days, from the third completed game on
                val recentlyPrompted =
                    currentTime - lastAppPromptTime <= 3 * 24 * 60 * 60 * 1000 && lastAppPromptTime != -1L
                if (completedGameCount < 20) {
                    completedGameCount += 1
                    sharedPreferences.edit().putInt("COMPLETED_GAME_COUNT", completedGameCount).apply()
                }
                val shouldPrompt = (uiState.deviceSide == boardEvent.winnerSide && completedGameCount >= 3) ||
                        (completedGameCount >= 3)

                if (shouldPrompt && !recentlyPrompted) {
                    sharedPreferences.edit().putLong("LAST_APP_PROMPT_TIME", currentTime).apply()
                    _effect.emit(Effect.ShowAppReview)
                }
                // saveGame sees the GameEnded status set above and files the game as completed.
                saveGame()
                return null
            }

            // No effect once the game is over, so moves arriving after the end pass silently.
            BoardEvent.IllegalMove -> {
                if (isGameInProgress(uiState.gameStatus)) {
                    _effect.emit(Effect.IllegalMove)
                }
                return null
            }

            is BoardEvent.PromotionMove -> {
                // The time stamp is read before the promotion is completed in the engine.
                val timerValue = gameTimeManager.getTimeRemaining(engine.turn)
                return handlePromotionBoardEvent(boardEvent, timerValue)
            }

            is BoardEvent.RegularFenStringUpdate -> {
            }
        }

        // The clock switches only away from the standard start position, in an unfinished game in
        // progress, with at least two moves played. After 1.e4 nothing toggles; after 1...e5 the
        // clock passes to white.
        if (engine.fen != "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1" && gameSetup.completedGameResult == null) {
            if (isGameInProgress(uiState.gameStatus) && engine.moveHistory.size > 1) {
                gameTimeManager.toggleTimer(engine.turn)
            }
        }

        if (updateUIHints) {
            updateHints()
        }

        // No AI reply is started during undo or redo. After its replay, startGame calls
        // handleBoardEvent once more, and that call can start it.
        if (isCurrentTurnAiTurn() && !uiState.movePredictionEnabled) {
            if (!isUndoOrRedoInProgress) {
                makeAiMove()
            }
        }

        return null
    }

    /**
     * Maps the end type to the board's ending code. For RESIGN the code names the loser, so a
     * white win sends BlackResign. Types not listed send nothing, and nothing is sent once the
     * game is no longer in progress.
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
                    bleBoardRepository.sendGameEnding(BleGameEnding.ThreeFoldRepition)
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

    internal fun isGameInProgress(gameStatus: GameStatus) = gameStatus == GameStatus.InProgress ||
            gameStatus == GameStatus.GameInCheck(Side.WHITE) ||
            gameStatus == GameStatus.GameInCheck(Side.BLACK)

    /**
     * Clears highlights and selection. It then animates the given move or, with none, redraws from
     * the engine; captured pieces and currentSide are updated after.
     */
    private suspend fun updateUIBoard(move: Move?, isPromotionPending: Boolean) {
        clearColorArray()
        unselectPiece()
        when (move) {
            null -> updateBoardArray()
            else -> {
                updateBoardArray(move, isPromotionPending)
                showLastMove(move)
            }
        }
        updateCapturedPieces()
    }

    /**
     * A finished game never has an AI turn, so undo does not wait in onUndoRedoEvent and no AI
     * move starts.
     */
    private fun isCurrentTurnAiTurn(): Boolean {
        if (gameSetup.completedGameResult != null) return false
        return when (engine.turn) {
            Side.WHITE -> uiState.whitePlayer.playerType == PlayerType.AI
            Side.BLACK -> uiState.blackPlayer.playerType == PlayerType.AI
        }
    }

    /**
     * Picks a book move while an opening line is followed; otherwise Stockfish's best move at the
     * opponent's Elo settings, possibly replaced at low levels. It waits getAIMoveDelay and plays
     * only if it is still the AI's turn and no undo or FEN load has started. The previous search
     * depth is restored after.
     */
    private fun makeAiMove() = viewModelScope.launch {
        if (uiState.movePredictionEnabled || isFenStringLoading) return@launch
        setShowLoading(true)
        if (uiState.gameStatus is GameStatus.GameEnded) {
            gameTimeManager.stopTimer()
            setShowLoading(false)
            return@launch
        }
        val previousSearchDepth = stockfishRepository.getSearchDepth()
        var eloLevelType = EloLevelType.Default
        uiState.opponentPlayer.eloLevel?.let { eloLevel ->
            eloLevelType = EloLevelType.fromValue(eloLevel / 100)
            stockfishRepository.setSkillLevel(eloLevelType.skillLevel)
            stockfishRepository.setSearchDepth(eloLevelType.searchDepth)
        }

        var retrievalTime = System.currentTimeMillis()
        var aiMove: String? = null

        // Lines that start with the played sequence keep the AI in the book, and one that goes
        // further is picked at random. When none fits, currentOpeningVariation becomes null and
        // this block does not run again.
        if (openingVariations.isNotEmpty() && currentOpeningVariation != null) {
            var opponentPlayedIntoBook = false
            val currentMovesList: ArrayList<ECOEntity> = ArrayList()
            val currentActiveStack = engine.activeGameMoveStack.trim()
            openingVariations.forEach { ecoEntity ->
                if (ecoEntity.uci.trim().startsWith(currentActiveStack)) {
                    opponentPlayedIntoBook = true
                    if (ecoEntity.uci.trim() != currentActiveStack) {
                        currentMovesList.add(ecoEntity)
                    }
                }
            }
            currentOpeningVariation = if (opponentPlayedIntoBook && currentMovesList.size != 0) {
                if (currentMovesList.size == 1) {
                    currentMovesList[0]
                } else {
                    currentMovesList[Random.nextInt(0, currentMovesList.size)]
                }
            } else null
        }
        currentOpeningVariation?.let {
            // The next book move is the first word left after the played sequence is removed. For
            // example, line "e2e4 e7e5 g1f3" after "e2e4 e7e5" gives "g1f3".
            val remainingMoves =
                it.uci.replace(engine.activeGameMoveStack, "").trim().split(" ")
            if (remainingMoves.isNotEmpty()) aiMove = remainingMoves[0]
        }

        if (aiMove.isNullOrEmpty()) {
            if (openingVariations.isNotEmpty() && uiState.currentlyInBook) updateInBookLighting(
                false
            )
            stockfishVariations = stockfishRepository.performMoveAnalysis(
                fenString = engine.fen,
                isDoingAnalysis = false,
                moves = engine.moveHistoryForStockfish
            )
            aiMove = stockfishVariations?.bestMove

            // At level Six or below, the repository may swap in a move suited to the weaker level.
            uiState.opponentPlayer.eloLevel?.let { eloLevel ->
                if (eloLevelType.eloLevel <= EloLevelType.Six.eloLevel) {
                    val compensatedMove = stockfishRepository.compensateForLowAILevel(
                        stockfishVariations?.variations,
                        engine.getBoardMoveCount(),
                        eloLevelType
                    )
                    if (!compensatedMove.isNullOrEmpty()) aiMove = compensatedMove
                }
            }
        } else {
            if (openingVariations.isNotEmpty() && !uiState.currentlyInBook) updateInBookLighting(
                true
            )
        }

        // retrievalTime now holds the time spent finding the move, which getAIMoveDelay adds into
        // the delay.
        retrievalTime = System.currentTimeMillis() - retrievalTime
        val aiMoveDelay = getAIMoveDelay(eloLevelType, retrievalTime)
        delay(aiMoveDelay)
        // Checked again after the delay, because an undo, a FEN load or a change of turn may have
        // happened meanwhile.
        if (isCurrentTurnAiTurn() && !undoInProgress && !isFenStringLoading) {
            move(
                move = Move(aiMove, engine.turn),
                timerValue = gameTimeManager.getTimeRemaining(engine.turn),
                sendMoveToBleBoard = true
            )
        }
        stockfishRepository.setSearchDepth(previousSearchDepth)
        setShowLoading(false)
    }

    /**
     * Untimed games play at once. Once more than two moves exist, the base delay is the level's
     * moveDelay plus the search time. For the first three calls 1000 ms is added; after that, when
     * the base is at most 5000 ms, a random 2 to 10 ms is added instead. With the device clock at
     * 20 s or less the result is 0. For example, a base of 2300 on the fifth call might give 2307
     * ms.
     */
    private fun getAIMoveDelay(eloLevelType: EloLevelType, retrievalTime: Long): Long {
        if (gameSetup.selectedTimeVariant == TimeVariant.NONE) return 0
        var delay: Long = if (engine.moveHistory.isNotEmpty() && engine.moveHistory.size > 2) {
            eloLevelType.moveDelay + retrievalTime
        } else 0L
        var aiLevelDelay = 1000L
        if (delay <= 5000L && randomDelayArray.size > 2) {
            aiLevelDelay = (2..10).random().toLong()
        }
        randomDelayArray.add(aiLevelDelay)
        delay += aiLevelDelay
        val deviceSideTime =
            if (gameSetup.deviceSide == Side.WHITE) gameTimeManager.whiteTimerFlow
                .value else gameTimeManager.blackTimerFlow.value
        return if (deviceSideTime <= 20000L) 0 else delay
    }

    /**
     * A piece touched on the board is selected on screen only if the engine has the same piece on
     * that square; a mismatch is logged. null only clears the selection, and colorArray gets a
     * fresh copy so the state sees a new value.
     */
    internal fun onPieceSelectedOnBleBoard(touchedPiece: BleTouchedPiece?) {
        unselectPiece()
        if (touchedPiece != null) {
            val square = Square.valueOf(touchedPiece.location.uppercase())
            if (engine.getPieceType(square) == touchedPiece.piece) {
                selectPiece(square, true)
            } else {
                Log.e(TAG, "Internal board error, selected piece doesn't match the actual piece")
            }
        } else colorArray = colorArray.copyOf()
    }

    /**
     * queueCount can drop below zero if false comes more often than true; loading then stays off
     * until it rises above zero again.
     */
    private fun setShowLoading(show: Boolean) {
        if (show) queueCount++ else queueCount--
        uiState = uiState.copy(loading = queueCount > 0)
    }

    /**
     * Launches one coroutine each for the initial move, incoming moves, the opponent leaving, both
     * clocks and board events, all before the repository starts the game. GameDenied is emitted if
     * startGame reports failure.
     */
    private suspend fun startGame(remoteGameRepository: RemoteGameRepository) {
        val remoteGameBoardEvent = merge(
            remoteGameRepository.incomingGameEvent,
            remoteGameRepository.gameStateEvent
        )
        this.remoteGameRepository?.startPolling()
        viewModelScope.launch { StartGameInitialMove(remoteGameRepository, this@BoardViewModel).run() }
        viewModelScope.launch { StartGameIncomingMove(remoteGameRepository, this@BoardViewModel).run() }
        viewModelScope.launch { StartGameOpponentGone(remoteGameRepository).run() }
        viewModelScope.launch { StartGameOpponentTime(remoteGameRepository, this@BoardViewModel).run() }
        viewModelScope.launch { StartGameDeviceTime(remoteGameRepository, this@BoardViewModel).run() }

        viewModelScope.launch {
            // Board events are forwarded one by one.
            StartGameEventsLambda(remoteGameBoardEvent, this@BoardViewModel, remoteGameRepository)()
        }

        stockfishRepository.setSearchDepth(8)
        val success = remoteGameRepository.startGame(gameSetup)
        if (success.not())
            _effect.emit(Effect.GameDenied)

    }

    /**
     * Connects the board and sends test settings; an opponent side is passed only for remote or AI
     * games.
     */
    private suspend fun runBleTesting() {
        bleBoardRepository.connect()
        val gameSpeed = bleBoardTestingRepository.testGameSpeed
        val gameType = bleBoardTestingRepository.testGameType
        val gameSettings = BleGameSettings.forTest(
            uiState.deviceSide, gameType, gameSpeed,
            if (gameSetup.isRemoteGame || gameSetup.selectedOpponentType == OpponentType.AI)
                gameSetup.opponentSide
                else null
        )
        bleBoardRepository.sendGameSettings(gameSettings)
    }

    /**
     * Keeps the base settings in bleGameSettings before the player overrides below are applied,
     * then sends the final settings to the board.
     */
    internal suspend fun sendRegularGameSettings() {
        var gameSettings = gameSetup.toBleGameSettings()
        bleGameSettings = gameSettings
        // Historical games keep the default players. For LiChess and Chess.com both players get
        // unlock = false, and for ChessUp both get true.
        if (!gameSetup.historicalGame &&
            (gameSetup.selectedOpponentType == OpponentType.LiChess || gameSetup.selectedOpponentType == OpponentType.ChessDotCom)
        ) {
            // In both override cases, the side not held by the device is marked as the remote
            // player.
            val blackPlayer: BlePlayer = BlePlayer.Person(
                assistanceLevel = gameSetup.blackAssistanceLevel,
                unlock = false,
                isRemotePlayer = gameSetup.deviceSide == Side.WHITE
            )
            val whitePlayer: BlePlayer = BlePlayer.Person(
                assistanceLevel = gameSetup.whiteAssistanceLevel,
                unlock = false,
                isRemotePlayer = gameSetup.deviceSide == Side.BLACK
            )
            gameSettings = gameSettings.copy(
                blackPlayer =
                blackPlayer
            ).copy(whitePlayer = whitePlayer)
        } else if (!gameSetup.historicalGame && gameSetup.selectedOpponentType == OpponentType.ChessUp) {
            val blackPlayer: BlePlayer = BlePlayer.Person(
                assistanceLevel = gameSetup.blackAssistanceLevel,
                unlock = true,
                isRemotePlayer = gameSetup.deviceSide == Side.WHITE
            )
            val whitePlayer: BlePlayer = BlePlayer.Person(
                assistanceLevel = gameSetup.whiteAssistanceLevel,
                unlock = true,
                isRemotePlayer = gameSetup.deviceSide == Side.BLACK
            )
            gameSettings = gameSettings.copy(
                blackPlayer =
                blackPlayer
            ).copy(whitePlayer = whitePlayer)
        }
        bleBoardRepository.sendGameSettings(gameSettings)
    }

    /**
     * Runs only once, since a filled moveAnalysis means analysis already exists. Stored scores are
     * reused unless a new analysis is requested. Afterwards the chart series is built and the
     * state set.
     */
    private suspend fun generateAnalysis() {
        if (moveAnalysis.isNotEmpty())
            return

        _analysisProgress.emit(
            AnalysisProgress(
                complete = 0,
                total = gameSetup.gameMoves.size
            )
        )

        if (gameSetup.isAnalyzed == true && !gameSetup.reanalyzeGame) {
            generateExistingAnalysis()
        } else {
            generateNewAnalysis()
        }
        buildGraphDataSet()
        setAnalysisCompletionState()
    }

    /**
     * One point per analysed move: x is the move index and y the graphValue, which lies between -1
     * and 1. Key moments carry an icon for their quality, and a key moment whose quality has no
     * case here gets no point.
     */
    private fun buildGraphDataSet() {
        val values = arrayListOf<Entry>()
        moveAnalysis.forEachIndexed { index: Int, analysisValue: AnalysisValue ->
            val eval = analysisValue.graphValue
            if (analysisValue.isKeyMomentMove == true) {
                when (MoveQualityMapping.values()[analysisValue.moveQuality]) {
                    MoveQualityMapping.BEST -> {
                        values.add(
                            Entry(
                                index.toFloat(),
                                eval,
                                context.getDrawable(R.drawable.ic_graph_best)
                            )
                        )
                    }

                    MoveQualityMapping.BLUNDER -> {
                        values.add(
                            Entry(
                                index.toFloat(),
                                eval,
                                context.getDrawable(R.drawable.ic_graph_blunder)
                            )
                        )
                    }

                    MoveQualityMapping.INACCURACY -> {
                        values.add(
                            Entry(
                                index.toFloat(),
                                eval,
                                context.getDrawable(R.drawable.ic_graph_inaccuracy)
                            )
                        )
                    }

                    MoveQualityMapping.GOOD -> {
                        values.add(
                            Entry(
                                index.toFloat(),
                                eval,
                                context.getDrawable(R.drawable.ic_graph_good)
                            )
                        )
                    }

                    MoveQualityMapping.EXCELLENT -> {
                        values.add(
                            Entry(
                                index.toFloat(),
                                eval,
                                context.getDrawable(R.drawable.ic_graph_excellent)
                            )
                        )
                    }

                    MoveQualityMapping.MISTAKE -> {
                        values.add(
                            Entry(
                                index.toFloat(),
                                eval,
                                context.getDrawable(R.drawable.ic_graph_mistake)
                            )
                        )
                    }

                    else -> Unit
                }
            } else
                values.add(Entry(index.toFloat(), eval))
        }
        analysisGraphDataSet = LineDataSet(values, "")
        analysisGraphDataSet.apply {
            setDrawCircles(false)
            setDrawValues(false)
            setDrawFilled(true)
            setDrawHighlightIndicators(true)
            setDrawHorizontalHighlightIndicator(false)
            mode = LineDataSet.Mode.CUBIC_BEZIER
            fillAlpha = 190
            fillColor = context.getColor(R.color.graph_fill)
            lineWidth = 1f
            color = context.getColor(R.color.white)
            highLightColor = context.getColor(R.color.graph_highlight)
            highlightLineWidth = 2f
        }
    }

    /**
     * Rebuilds values from the scores saved on each game move, without running Stockfish. The last
     * move's value keeps its own fields but takes displayValue, percentage and graphValue from the
     * value before it.
     */
    private suspend fun generateExistingAnalysis() {
        var tempMoveAnalysis: AnalysisValue? = null
        gameSetup.gameMoves.forEachIndexed { index, gameMove ->
            val mateScore = gameMove.mateScore
            val centipawnScore = gameMove.centipawnScore.takeIf { it != "null" }?.toInt()
            val fenStringBeforeMove = gameMove.fenStringBeforeTheMove
            val value = calculateAnalysisValue(
                centiPawnScore = centipawnScore,
                mateScore = mateScore,
                fenStringForAnalysis = gameMove.fenStringAfterTheMove ?: "",
                bestMove = gameMove.bestMove,
                isKeyMomentMove = gameMove.isKeyMomentMove,
                moveImprovedEvaluation = gameMove.moveImprovedEvaluation,
                evalDifference = gameMove.evalDifference,
            )
            // A missing quality becomes -1, which the range check below leaves out of both
            // summaries.
            value.moveQuality = gameMove.moveQuality ?: -1
            gameMove.bestMove?.let {
                value.bestMoveArray = generateBestMoveArrayValues(it)
            } ?: run {
                value.bestMove = ""
            }
            value.positionOpeningName = gameMove.positionOpeningName
            ecoRepository.findOpeningByName(gameMove.positionOpeningName)?.let {
                value.opening = ECOEntityMirror(
                    eco = it.eco,
                    name = it.name,
                    epd = it.epd,
                    uci = it.uci,
                    pgn = it.pgn,
                )
            }

            // The first four characters are the origin and target squares; for example, "e7e8q"
            // gives "e7e8".
            val move = gameMove.move
            val moveFrom = move.substring(0, 4)
            // The mover is the side to move in the FEN taken before the move.
            val turn = getTurnFromFenString(fen = fenStringBeforeMove)
            if (value.moveQuality in 0..<analysisHostMoveQualitySummary.size) {
                if (turn == gameSetup.deviceSide) {
                    value.isHostPlayerMove = true
                    analysisHostMoveQualitySummary[value.moveQuality] =
                        analysisHostMoveQualitySummary[value.moveQuality] + 1
                } else {
                    value.isHostPlayerMove = false
                    analysisOpponentMoveQualitySummary[value.moveQuality] =
                        analysisOpponentMoveQualitySummary[value.moveQuality] + 1
                }
            }
            if (turn == Side.WHITE) {
                whiteMoves.add(AnalysisMove(moveFrom, index, value))
            } else {
                blackMoves.add(AnalysisMove(moveFrom, index, value))
            }
            value.moveSquare = getMoveSquareFromString(move)
            if (index == (gameSetup.gameMoves.size.minus(1))) {
                tempMoveAnalysis?.let { tempAnalysis ->
                    moveAnalysis.add(
                        value.copy(
                            displayValue = tempAnalysis.displayValue,
                            percentage = tempAnalysis.percentage,
                            graphValue = tempAnalysis.graphValue,
                        ),
                    )
                } ?: run {
                    moveAnalysis.add(value)
                }
            } else {
                moveAnalysis.add(value)
                tempMoveAnalysis = value
            }
            // complete is the index, so it reaches total - 1 at the end, not total.
            _analysisProgress.emit(
                AnalysisProgress(
                    complete = index,
                    total = gameSetup.gameMoves.size,
                ),
            )
        }
    }

    /**
     * Fewer values than moves, for example when Stockfish returns no variation for a position or
     * analysis was stopped, emits the failure effect and leaves analysis mode. The state still
     * becomes Complete.
     */
    private suspend fun setAnalysisCompletionState() {
        if (gameSetup.gameMoves.size > moveAnalysis.size) {
            _effect.emit(Effect.AnalysisFailure)
            analysisMode = false
        }
        _analysisState.emit(AnalysisState.Complete)
    }

    /**
     * Analyses the position before each move, taking the move's quality from where it appears
     * among Stockfish's suggestions. After the last move it also analyses the final position, so n
     * moves give n+1 values. Each move is then paired with the value of the position it led to,
     * and the results are written into gameSetup.gameMoves and saved. Clearing analysisMode stops
     * the loop before the next move.
     */
    private suspend fun generateNewAnalysis() {

        analyticsManager.logEvent("GameAnalysisAttempted")
        stockfishRepository.setSearchDepth(selectedAnalysisQuality)
        stockfishRepository.setSkillLevel(EloLevelType.fromValue(30).skillLevel)
        var endOfGameMoveScore: AnalysisValue? = null
        val moveAnalysisList = arrayListOf<AnalysisValue>()

        for ((counter, moveData) in gameSetup.gameMoves.withIndex()) {

            if (!analysisMode) {
                return
            }

            // The value from the previous step, used to measure how far the evaluation moved since
            // then.
            var previousAnalysisValueForColor: AnalysisValue? = null

            if (counter > 0 && counter - 1 < moveAnalysisList.size) {
                previousAnalysisValueForColor = moveAnalysisList[counter - 1]
            }
            val fenStringForAnalysis: String?
            fenStringForAnalysis = moveData.fenStringAfterTheMove

            if (fenStringForAnalysis != null) {
                // A missing opening name is filled in from the FEN after the move and written back
                // into gameMoves, so it is saved with them.
                if (moveData.positionOpeningName.isNullOrEmpty()) {
                    val foundOpening = ecoRepository.findOpeningByFenString(fenStringForAnalysis)

                    if (foundOpening != null) {
                        gameSetup.gameMoves[counter].positionOpeningName = foundOpening.name
                    }

                }
            }

            val fenStringBeforeTheMove =
                gameSetup.gameMoves[counter].fenStringBeforeTheMove
            if (fenStringBeforeTheMove.isNotEmpty()) {
                val moveString = gameSetup.gameMoves[counter].move
                // The played move is looked up among the suggestions for the position before it,
                // which gives its quality.
                val moveAnalysisScore = getMoveAnalysisScore(fenStringBeforeTheMove, moveString, previousAnalysisValueForColor)

                if (moveAnalysisScore != null) {
                    // Keep only the from and to squares of the engine's best move
                    val bestMove = moveAnalysisScore.bestMove
                    if (bestMove != null && bestMove.length >= 4) {
                        moveAnalysisScore.bestMove = bestMove.substring(0, 4)
                    } else {
                        moveAnalysisScore.bestMove = ""
                    }

                    val analysisGeneratedForThisColor = getTurnFromFenString(fenStringBeforeTheMove)

                    if(analysisGeneratedForThisColor == gameSetup.deviceSide){
                        moveAnalysisScore.isHostPlayerMove = true

                        if (moveAnalysisScore.moveQuality >= 0 && moveAnalysisScore.moveQuality < analysisHostMoveQualitySummary.size) {
                            analysisHostMoveQualitySummary[moveAnalysisScore.moveQuality] =
                                analysisHostMoveQualitySummary[moveAnalysisScore.moveQuality] + 1
                        }

                    }else{

                        moveAnalysisScore.isHostPlayerMove = false

                        if (moveAnalysisScore.moveQuality >= 0 && moveAnalysisScore.moveQuality < analysisOpponentMoveQualitySummary.size) {
                            analysisOpponentMoveQualitySummary[moveAnalysisScore.moveQuality] =
                                analysisOpponentMoveQualitySummary[moveAnalysisScore.moveQuality] + 1
                        }

                    }

                    if (analysisGeneratedForThisColor == Side.WHITE) {
                        whiteMoves.add(
                            AnalysisMove(
                                gameSetup.gameMoves[counter].move.substring(
                                    0,
                                    4
                                ), counter, moveAnalysisScore
                            )
                        )
                    } else {
                        blackMoves.add(
                            AnalysisMove(
                                gameSetup.gameMoves[counter].move.substring(
                                    0,
                                    4
                                ), counter, moveAnalysisScore
                            )
                        )
                    }

                    if (moveAnalysisScore.bestMove != null) {
                        moveAnalysisScore.bestMoveArray =
                            generateBestMoveArrayValues(moveAnalysisScore.bestMove!!)
                    } else {
                        moveAnalysisScore.bestMove = ""
                    }

                    moveAnalysisScore.moveSquare =
                        getMoveSquareFromString(gameSetup.gameMoves[counter].move)
                    moveAnalysisScore.positionOpeningName =
                        gameSetup.gameMoves[counter].positionOpeningName

                    val foundOpening =
                        ecoRepository.findOpeningByName(gameSetup.gameMoves[counter].positionOpeningName)

                    if (foundOpening != null) {
                        moveAnalysisScore.opening =
                            ECOEntityMirror(
                                foundOpening.eco,
                                foundOpening.name,
                                foundOpening.epd,
                                foundOpening.uci,
                                foundOpening.pgn)
                    }

                    moveAnalysisList.add(moveAnalysisScore)
                }
            }

            // After the last move, the final position is also analysed, so every move can be
            // paired with the position it produced.
            if (counter == gameSetup.gameMoves.size - 1) {
                val endOfGameAnalysisFen = gameSetup.gameMoves[counter].fenStringAfterTheMove
                    ?: gameSetup.gameMoves[counter].fenStringAfterTheMove
                if (!endOfGameAnalysisFen.isNullOrEmpty()) {
                    endOfGameMoveScore =
                        getMoveAnalysisScore(
                            endOfGameAnalysisFen,
                            "",
                            previousAnalysisValueForColor
                        )
                    endOfGameMoveScore?.positionOpeningName = gameSetup.gameMoves[counter].positionOpeningName
                    val foundOpening =
                        ecoRepository.findOpeningByName(gameSetup.gameMoves[counter].positionOpeningName)

                    if (foundOpening != null) {
                        endOfGameMoveScore?.opening =
                            ECOEntityMirror(
                                foundOpening.eco,
                                foundOpening.name,
                                foundOpening.epd,
                                foundOpening.uci,
                                foundOpening.pgn)
                    }

                    endOfGameMoveScore?.bestMove = endOfGameMoveScore?.bestMove?.substring(0, 4) ?: ""
                    if (endOfGameMoveScore?.bestMove != null) {
                        endOfGameMoveScore?.bestMoveArray =
                            generateBestMoveArrayValues(endOfGameMoveScore?.bestMove!!)
                    } else {
                        endOfGameMoveScore?.bestMove = ""
                    }
                    endOfGameMoveScore?.moveSquare =
                        getMoveSquareFromString(gameSetup.gameMoves[counter].move)

                    val turnFromFenString = getTurnFromFenString(endOfGameAnalysisFen)
                    if(turnFromFenString == gameSetup.deviceSide ) {
                        endOfGameMoveScore?.isHostPlayerMove = true
                    }

                    if (endOfGameMoveScore != null) {
                        moveAnalysisList.add(endOfGameMoveScore)
                    } else {
                        // Without a final value, the last value is repeated, so the list still
                        // gets one extra entry.
                        if (moveAnalysisList.size > 0) {
                            moveAnalysisList.add(moveAnalysisList[moveAnalysisList.size - 1])
                        }
                    }

                }
            }
            _analysisProgress.emit(AnalysisProgress(counter, gameSetup.gameMoves.size))

        }

        // Runs only when every position before a move gave a value. With 40 moves the list needs
        // 41 entries, and entry i+1 supplies the evaluation shown for move i.
        if (moveAnalysisList.size > gameSetup.gameMoves.size) {
            for ((counter, _) in gameSetup.gameMoves.withIndex()) {
                // The move's own data is paired with the evaluation of the position after it
                val value = moveAnalysisList[counter]
                val analysisValue = moveAnalysisList[counter + 1]

                // Evaluation fields come from the position after the move. Quality, best move,
                // squares, improvement, difference, host flag and opening come from the move's own
                // value.
                val modifiedDisplayValue = AnalysisValue(
                    analysisValue.displayValue,
                    analysisValue.percentage,
                    "",
                    graphValue = analysisValue.graphValue,
                    bestMove = value.bestMove,
                    bestMoveCentiPawn = analysisValue.bestMoveCentiPawn,
                    calScore = analysisValue.calScore,
                    calScoreDirection = analysisValue.calScoreDirection,
                    mateScore = analysisValue.mateScore,
                    calMateScore = analysisValue.calMateScore,
                    centipawnScore = analysisValue.centipawnScore,
                    moveQuality = value.moveQuality,
                    moveSquare = value.moveSquare,
                    isKeyMomentMove = analysisValue.isKeyMomentMove,
                    moveImprovedEvaluation = value.moveImprovedEvaluation,
                    evalDifference = value.evalDifference,
                    bestMoveArray = value.bestMoveArray,
                    isHostPlayerMove = value.isHostPlayerMove,
                    positionOpeningName = value.positionOpeningName,
                    opening = value.opening,
                )

                gameSetup.gameMoves[counter].bestMove = modifiedDisplayValue.bestMove
                gameSetup.gameMoves[counter].centipawnScore =
                    modifiedDisplayValue.centipawnScore
                gameSetup.gameMoves[counter].mateScore = modifiedDisplayValue.mateScore
                gameSetup.gameMoves[counter].calMateScore =
                    modifiedDisplayValue.calMateScore
                gameSetup.gameMoves[counter].moveQuality =
                    modifiedDisplayValue.moveQuality
                gameSetup.gameMoves[counter].isKeyMomentMove =
                    modifiedDisplayValue.isKeyMomentMove
                gameSetup.gameMoves[counter].moveImprovedEvaluation =
                    modifiedDisplayValue.moveImprovedEvaluation
                gameSetup.gameMoves[counter].evalDifference =
                    modifiedDisplayValue.evalDifference

                moveAnalysis.add(modifiedDisplayValue)
            }

            analyticsManager.logEvent("GameAnalysisCompleted")
            gameHistoryRepository.saveAnalysisData(
                gameSetup.gameID["uniqueID"] ?: "",
                gameSetup.gameMoves,
                gameSetup.isBoardGame
            )
        }
    }

    /**
     * Ordinal of the target square of a UCI move; "e2e4" gives the ordinal of E4.
     */
    private fun getMoveSquareFromString(move: String) = Square.fromValue(move.substring(2, 4).uppercase()).ordinal

    /**
     * Squares are split into row = ordinal / 8 and column = ordinal % 8. Straight and diagonal
     * moves give [start, end]. Any other move gets a corner square, held in the reused deltaRow.
     * For g1f3 (6 to 21), |2| > |-1|, so the corner is 21 - (-1) = 22, giving [6, 22, 21].
     */
    private fun generateBestMoveArrayValues(move: String): ArrayList<Int> {
        val start = Square.fromValue(move.substring(0, 2).uppercase()).ordinal
        val end = Square.fromValue(move.substring(2, 4).uppercase()).ordinal
        val startRow = start / 8
        val startColumn = start % 8
        val endRow = end / 8
        val endColumn = end % 8
        return if (startRow == endRow ||
            startColumn == endColumn || abs(startRow - endRow) == abs(startColumn - endColumn)) {
            arrayListOf(start, end)
        } else {
            // Knight-like move: add a corner square so the arrow bends
            var deltaRow = endRow - startRow
            val deltaColumn = endColumn - startColumn
            deltaRow = if (abs(deltaRow) > abs(deltaColumn)) {
                (end - deltaColumn)
            } else {
                (end - 8 * deltaRow)
            }
            arrayListOf(start, deltaRow, end)
        }
    }

    /**
     * moveQuality is the ordinal of the suggestion whose first four characters match previousMove,
     * or BLUNDER when it is not listed or empty. keyMomentScore is the absolute scorePoints of the
     * top variation. A change above 199 from the previous value marks a key moment, with a signed
     * difference: 120 then 450 gives "+330". Returns null when Stockfish gives no variation.
     */
    private suspend fun getMoveAnalysisScore(
        fenStringForAnalysis: String,
        previousMove: String,
        previousAnalysisValueForColor: AnalysisValue?
    ): AnalysisValue? {
        val analysisReport = stockfishRepository.performMoveAnalysis(fenStringForAnalysis, true)
        var moveQuality = -1
        if (analysisReport.variations.isEmpty()) {
            return null
        }
        val variations = analysisReport.variations
        val moveSuggestions = analysisReport.suggestionsMap
        if (previousMove.isNotEmpty()) {
            for (suggestion in moveSuggestions) {
                val move = suggestion.key.substring(0, 4)
                val previousMoveStr = previousMove.substring(0, 4)
                if (move == previousMoveStr) {
                    moveQuality = suggestion.value.ordinal
                }
            }
        }
        if (moveQuality == -1) moveQuality = StockfishMoveSuggestion.BLUNDER.ordinal
        val variation = variations.firstOrNull() ?: return null
        val cpScore = variation.centiPawnScore
        val mateScore = variation.mateScore?.toString()
        val currentScore = variation.scorePoints.absoluteValue
        val analysisValue = calculateAnalysisValue(cpScore, mateScore, fenStringForAnalysis,
            analysisReport.bestMove, false, false, "")
        analysisValue.apply {
            this.moveQuality = moveQuality
            keyMomentScore = currentScore
        }
        if (previousAnalysisValueForColor != null) {
            val diffPoints = (currentScore - previousAnalysisValueForColor.keyMomentScore).absoluteValue
            if (currentScore > previousAnalysisValueForColor.keyMomentScore) {
                analysisValue.apply {
                    moveImprovedEvaluation = true
                    isKeyMomentMove = diffPoints > KEY_MOMENT_MOVE_EVAL_THRESHOLD
                    evalDifference = "+$diffPoints"
                }
            } else {
                analysisValue.apply {
                    moveImprovedEvaluation = false
                    isKeyMomentMove = diffPoints > KEY_MOMENT_MOVE_EVAL_THRESHOLD
                    evalDifference = "-$diffPoints"
                }
            }
        }
        return analysisValue
    }

    /**
     * The score is negated on black's turn, divided by 100, and passed through 1/(1+e^(-0.368·s)).
     * For +100 with white to move: s = 1, percentage ≈ 0.591, graphValue ≈ 0.18, display "1.0",
     * the sign dropped. A mate score other than null or "null" overrides this. Black to move with
     * mate -3 gives "M3", graph 1 and percentage 1.
     */
    private fun calculateAnalysisValue(
        centiPawnScore: Int?,
        mateScore: String?,
        fenStringForAnalysis: String,
        bestMove: String?,
        isKeyMomentMove: Boolean?,
        moveImprovedEvaluation: Boolean?,
        evalDifference: String?
    ): AnalysisValue {
        val turn = getTurnFromFenString(fenStringForAnalysis)
        val cpScore = centiPawnScore?.toDouble() ?: 0.0
        val ecp = if (turn == Side.BLACK) -cpScore else cpScore
        val currentScore = ecp / 100.0f
        val exp = exp(TENSOR_FACTOR * currentScore).toFloat()
        val scoreProbability = 1.0f / (1.0f + exp)

        return if (mateScore != null && mateScore != "null") {
            val currentMateScore = mateScore.toInt()
            val checkMate = if (turn == Side.BLACK) currentMateScore <= 0 else currentMateScore > 0
            val mScorePoints = if (checkMate) 1.0f else 0.0f
            val mCurrentScore = if (checkMate) 1.0f else -1.0f
            val cpScoreStr = "M${currentMateScore.absoluteValue}"
            AnalysisValue(
                displayValue = cpScoreStr,
                percentage = mScorePoints,
                fenString = fenStringForAnalysis,
                searchDepth = selectedAnalysisQuality,
                graphValue = mCurrentScore,
                bestMove = bestMove,
                null,
                null,
                null,
                mateScore = mateScore,
                calMateScore = currentMateScore,
                centipawnScore = centiPawnScore.toString(),
                isKeyMomentMove = isKeyMomentMove,
                moveImprovedEvaluation = moveImprovedEvaluation,
                evalDifference = evalDifference
            )
        } else {
            val cpScoreStr = currentScore.absoluteValue.toString()
            AnalysisValue(
                displayValue = cpScoreStr,
                percentage = scoreProbability,
                fenString = fenStringForAnalysis,
                searchDepth = selectedAnalysisQuality,
                graphValue = 2 * scoreProbability - 1.0f,
                bestMove = bestMove,
                null,
                null,
                null,
                mateScore = null,
                calMateScore = null,
                centipawnScore = centiPawnScore.toString(),
                isKeyMomentMove = isKeyMomentMove,
                moveImprovedEvaluation = moveImprovedEvaluation,
                evalDifference = evalDifference,
            )
        }
    }

    /**
     * Reads the first character after the first space, the side-to-move field. Anything but 'w'
     * counts as black. Without a space, indexOf gives -1 and the first character of the whole
     * string is read.
     */
    private fun getTurnFromFenString(fen: String): Side {
        val turn = fen.substring(fen.indexOf(' ') + 1)
        return if (turn.lowercase(Locale.getDefault())[0] == 'w') Side.WHITE else Side.BLACK
    }

    /**
     * Clearing analysisMode stops generateNewAnalysis at its next move; Failed is emitted from a
     * new coroutine.
     */
    fun stopAnalysis() {
        viewModelScope.launch {
            _analysisState.emit(AnalysisState.Failed)
        }
        analyticsManager.logEvent("GameAnalysisCancelled")
        analysisMode = false
    }

    /**
     * Loads the start FEN and stored moves into the engine, keeping the resulting event. It runs
     * analysis if requested, then replays every move through RedoAllMoves; a finished game stops
     * there. A live game then starts any remote game, syncs a connected board or waits for
     * testing, and refreshes hints. Last, the kept event is handled, which starts clocks and a
     * possible AI move.
     */
    private suspend fun startGame() {
        isBoardStateLoading = true
        val boardEvent = engine.setFen(gameSetup.startFen, gameSetup.gameMoves, gameSetup.historicalGame)
        isBoardStateLoading = false
        if (gameSetup.analysisMode) {
            analysisMode = true
            _analysisState.emit(AnalysisState.InProgress)
            generateAnalysis()
        }
        // Runs as its own coroutine. For finished games, startGame returns without waiting for it.
        val replay = onUndoRedoEvent(UIEvent.RedoAllMoves)

        // If the game is already over then return
        if (gameSetup.completedGameResult != null) return else {
            if (!gameSetup.analysisMode && !gameSetup.historicalGame) {
                analyticsManager.logEvent("NewGameCreated")
            }
        }

        // During BLE testing some games wait for the board before starting
        val waitForBoardBeforeStartingGame = bleBoardTestingRepository.isTestingOn &&
                (if (bleBoardTestingRepository.testGameType == BleTestGameType.AutoGame) {
                    setOf(OpponentType.LiChess, OpponentType.OTB, OpponentType.AI)
                        .contains(gameSetup.selectedOpponentType)
                } else {
                    gameSetup.selectedOpponentType == OpponentType.OTB
                })

        setShowLoading(true)

        gameSetupRepository.setupRemoteGame()?.let {
            startGame(it)
            it.startPolling()
            remoteGameRepository = it
        }

        if (!waitForBoardBeforeStartingGame) {
            // A connected board gets the engine's FEN and the game settings unless the game is
            // historical. isBoardConnected = true here makes startGame9 run the full setup on that
            // connection.
            if (bleBoardRepository.isConnected()) {
                isBoardConnected = true
                if (!gameSetup.historicalGame) {
                    bleBoardRepository.sendFenStringToBoard(engine.fen)
                    sendRegularGameSettings()
                }
            }
            viewModelScope.launch {
                collectBoardUpdates()
            }
            viewModelScope.launch {
                collectGameUpdates()
            }
        } else {
            delay(2000L)
            runBleTesting()
        }

        updateHints()
        // The replay ends first: while it runs, handleBoardEvent starts no engine move.
        replay.join()
        handleBoardEvent(boardEvent)
        setShowLoading(false)
    }

    /**
     * Only the last level received within 500 ms is applied.
     */
    internal fun updateAssistanceFromBoardDebounced(assistanceLevel: BleAssistanceLevel) {
        debounceJob?.cancel()
        debounceJob = viewModelScope.launch {
            delay(500)
            updateAfterAssistanceLevelChange(assistanceLevel)
        }
    }

    /**
     * A change for the device's side updates its level and hints. For the other side, the board
     * also says who plays it. An AI makes this an AI game; a person makes it an OTB game and
     * refreshes hints. That player is renamed to the AI or "someone" label. The device player's
     * level then goes to any remote game.
     */
    private suspend fun updateAfterAssistanceLevelChange(assistanceLevel: BleAssistanceLevel) {
        val currentUiState = uiState
        val sameDeviceSide = assistanceLevel.isWhiteSide &&
                currentUiState.deviceSide == Side.WHITE || (!assistanceLevel.isWhiteSide &&
                currentUiState.deviceSide == Side.BLACK)
        if (sameDeviceSide) {
            uiState = (uiState.setDevicePlayerAssistanceLevel(AssistanceLevel.getFromBoardValue(assistanceLevel.assistanceLevel)))
            updateHints()
        } else {
            var playerType = resourceProvider.getString(R.string.ai)
            if (assistanceLevel.playerType == BleAssistancePlayer.AI) {
                gameSetup = gameSetup.copy(selectedOpponentType = OpponentType.AI)
                uiState = (uiState.setAIOpponentPlayerAssistanceLevel(assistanceLevel.assistanceLevel))

            } else {
                gameSetup = gameSetup.copy(selectedOpponentType = OpponentType.OTB)
                playerType = resourceProvider.getString(R.string.someone)
                uiState = (uiState.setOpponentPlayerAssistanceLevel(AssistanceLevel.getFromBoardValue(assistanceLevel.assistanceLevel)))
                updateHints()
            }
            uiState = (if (assistanceLevel.isWhiteSide) {
                uiState.copy(whitePlayer = uiState.whitePlayer.copy(playerName = playerType))
            } else {
                uiState.copy(blackPlayer = uiState.blackPlayer.copy(playerName = playerType))
            })
        }
        val assistance = uiState.devicePlayer.assistanceLevel ?: return
        remoteGameRepository?.changeAssistanceLevel(assistance.ordinal, gameSetup)
    }

    /**
     * Errors from the board calls are caught and logged, and loading is switched off in finally
     * either way.
     */
    fun syncFenStringToBoard(askUiHowToSync: Boolean) {
        viewModelScope.launch {
            setShowLoading(true)
            try {
                val fen = engine.fen
                bleBoardRepository.sendFenStringToBoard(fen)
                sendRegularGameSettings()
                updateHints()
            } catch (e: Exception) {
                Log.d("", e.toString())
            } finally {
                setShowLoading(false)
            }

        }
    }

    fun isHistoricalGame() = gameSetup.historicalGame

    /**
     * Enabling saves status and turn. Disabling redraws from the engine, redoes the move undone at
     * start in analysis, shows legal-move hints, restores status and turn, and re-shows any
     * selection. Predicted moves go through move(). A predicted undo sets movePredictionUndo,
     * which turns off the animation, then undoes in the engine.
     */
    internal suspend fun handleMovePrediction(event: MovePredictionManager.Event) {
        when (event) {
            is MovePredictionManager.Event.MovePredictionEnabled -> {
                movePredictionGameStatus = uiState.gameStatus
                movePredictionTurn = uiState.currentSide

                uiState = (
                    uiState.copy(
                        movePredictionEnabled = true,
                    )
                )

                //show confirm move
            }
            is MovePredictionManager.Event.MovePredictionDisabled -> {
                uiState = (
                    uiState.copy(
                        movePredictionEnabled = false,
                        movePredictionUndo = false,
                    )
                )
                if (analysisMode) {
                    onEvent(UIEvent.RedoMove)
                }
                clearColorArray()
                updateBoardArray()
                updateLegalMoveHints()
                movePredictionGameStatus?.let {
                    uiState = (
                        uiState.copy(
                            gameStatus = it
                        )
                    )
                }
                movePredictionTurn?.let {
                    uiState = (
                        uiState.copy(
                            currentSide = it
                        )
                    )
                }
                selectedPiecePosition?.let { showHints(it) }
            }
            is MovePredictionManager.Event.Move -> {
                move(event.move)
            }
            MovePredictionManager.Event.UndoMove -> {
                uiState = (
                    uiState.copy(
                        movePredictionUndo = uiState.movePredictionEnabled
                    )
                )
                engine.undoMove(false)
            }
        }
    }

    // Bodies of these members stand in the collector and action classes of this package.
    private suspend fun handleFenStringFromBoard(fenString: String) = FenStringCollector(this).emit(fenString)
    private suspend fun updateBlackTimer(milis: Long) = BlackTimeoutCollector(this).emit(milis)
    private suspend fun updateWhiteTimer(milis: Long) = WhiteTimeoutCollector(this).emit(milis)
    private suspend fun undo(move: String) = UndoMoveCollector(this).emit(move)
    private suspend fun notifyAssistanceLevelChanged(player: PlayerModel, event: UIEvent) = AssistanceLevelAction(player, this, event)()
    private suspend fun onPromotionPieceChosen(pieceType: PieceType) = PromotionSendAction(this, pieceType)()
    private suspend fun showMoveAnalysisReport(report: StockfishAnalysisReport) = MovePredictionAction(this, report)()

    private fun collectBoardUpdates() = startGame9()
    private suspend fun collectGameUpdates() = AssistanceLevelObserver(this)()

    /**
     * Scrubbing the graph replays the board only for the last index selected within 500 ms.
     */
    fun updateMoveSelectionFromGraphDebounced(moveIndex: Int) {
        debounceGraphJob?.cancel()
        debounceGraphJob = viewModelScope.launch {
            delay(500)
            analysisMoveClick(moveIndex)
        }
    }

    /**
     * gameStart only chooses which analytics event is logged. All variations under the base name
     * are loaded with nulls dropped, and the AI starts on the first one.
     */
    suspend fun loadOpeningPlaybackInformation(gameStart: Boolean) {
        val name = openingPlaybackName
        if (!name.isNullOrEmpty()) {
            if (gameStart) {
                analyticsManager.logEvent("PlayChessOpening")
            } else {
                analyticsManager.logEvent("PlayChessOpeningRestart")
            }
            openingVariations = ecoRepository.findOpeningVariationsByBaseName(
                name
            )?.filterNotNull() ?: listOf()
            currentOpeningVariation = if (openingVariations.isNotEmpty()) {
                openingVariations.get(0)
            } else {
                null
            }
        }
    }

    /**
     * A setup that already has a result is not saved again. The result comes from uiState: no
     * winner is a draw, otherwise a win or loss from the device player's side. gameSetup gets the
     * result first, so a later call returns at the top. An unfinished game is saved as incomplete;
     * a finished one replaces that record in history.
     */
    private fun saveGame() {
        if (gameSetup.completedGameResult != null) {
            return
        }
        val completedGameResult = when (val gameStatus = uiState.gameStatus) {
            is GameStatus.GameEnded -> {
                val winnerSide = gameStatus.winnerSide
                val resultType = when {
                    winnerSide == null -> GameResultType.DRAW
                    winnerSide == uiState.devicePlayer.side -> GameResultType.WIN
                    else -> GameResultType.LOSS
                }
                GameResult(resultType, winnerSide)
            }

            else -> null
        }
        gameSetup = gameSetup.copy(completedGameResult = completedGameResult)
        var game = GameModel(
            oneWordGameOutCome = (uiState.gameStatus as? GameStatus.GameEnded)?.gameResultType?.ordinal,
            moves = engine.moveHistory,
            takeBacks = engine.takeBacks,
            fenString = engine.fen,
            selectedOpponentType = gameSetup.selectedOpponentType,
            devicePlayer = uiState.devicePlayer,
            opponentPlayer = uiState.opponentPlayer,
            timeVariant = gameSetup.selectedTimeVariant,
            hintLimit = gameSetup.hintLimit,
            eloLevelType = gameSetup.difficultyLevel,
            timeStamp = System.currentTimeMillis(),
            gameResult = completedGameResult,
            startFen = gameSetup.startFen
        )
        if (bleBoardRepository.isConnected()) {
            val boardSerial = bleBoardInfoRepository.getCachedBoardInfo()?.chessUpBoardSerialNumber
            val newMap = game.gameIDMap.toMutableMap().apply {
                this["boardSerial"] = boardSerial.toString()
            }
            game = game.copy(gameIDMap = newMap)
        }

        if (completedGameResult == null) {
            incompleteGameRepository.saveIncompleteGame(game)
        } else {
            incompleteGameRepository.deleteIncompleteGame()
            gameHistoryRepository.saveCompletedGame(
                game
            )
        }

    }

    override fun onCleared() {
        mpBlack?.release()
        mpWhite?.release()
        mpCheck?.release()
        super.onCleared()
    }

    /**
     * A game that has already ended was saved when it ended, so saveGame returns at once. An
     * unfinished game is saved as incomplete before the sessions end.
     */
    fun exitGame() {
        if (!gameSetup.analysisMode && !gameSetup.historicalGame) {
            analyticsManager.logEvent("NewGameClosed")
        }
        saveGame()
        remoteGameRepository?.endGame()
        gameSetupRepository.endGame()
    }

    /**
     * A null id or a running lookup returns with no effect. A match with the cached model is
     * answered at once; otherwise regular or board history is searched, and GameSearchComplete is
     * emitted only when the game is found.
     */
    fun findGameById(gameId: String?, isBoardGame: Boolean) {
        if (gameId == null) {
            return
        }
        if (analysisGameModelLookupInProgress) {
            return
        }
        viewModelScope.launch {
            analysisGameModelLookupInProgress = true

            val cachedModel = analysisGameModel
            if (cachedModel != null && gameId == cachedModel.gameID) {
                _effect.emit(Effect.GameSearchComplete(cachedModel))
                analysisGameModelLookupInProgress = false
                return@launch
            }

            val gameModel = if (!isBoardGame) {
                gameHistoryRepository.findGameById(gameId)
            } else {
                gameHistoryRepository.findBoardGameById(gameId)?.toGameModel()
            }
            analysisGameModel = gameModel

            gameModel?.let {
                _effect.emit(Effect.GameSearchComplete(gameModel))
            }
            analysisGameModelLookupInProgress = false
        }
    }

    /**
     * Infers a UCI move from two FENs by comparing their placements square by square: 64
     * characters, '.' for empty, rank 8 first. Equal or malformed placements give null. With two
     * changed squares, a letter that differs between the lifted and placed piece counts as a
     * promotion and is appended, so 'P' from e7 and 'Q' on e8 gives "e7e8Q".
     */
    fun parseFenString(fenstringIncoming: String, originFenstring: String): String? {

        val originFenPart = originFenstring.split(" ").get(0)
        val replaceOriginRow1FEN = formatFenString(originFenPart)
        val replacerIncomingRow1FEN =
            formatFenString(fenstringIncoming.split(" ").get(0))

        if (replaceOriginRow1FEN == replacerIncomingRow1FEN) {
            return null
        }

        val arrayPreviousFEN = replaceOriginRow1FEN.toList().toTypedArray()
        val arrayIncomingFEN = replacerIncomingRow1FEN.toList().toTypedArray()
        if (arrayPreviousFEN.count() != 64 || arrayIncomingFEN.count() != 64) {
            return null
        }

        val arrayDifferenceItem = arrayListOf<Int>()
        var arrayDebugStatement = ""

        var isCapture = false
        var removedPiece = ""
        var placedPiece = ""
        var removedIndex = -1
        var placedIndex = -1
        for (itemIndex in 0 until 64) {
            if (arrayPreviousFEN[itemIndex] != arrayIncomingFEN[itemIndex]) {
                arrayDifferenceItem.add(itemIndex)
                if (arrayPreviousFEN[itemIndex] == '.') {
                    placedPiece = arrayIncomingFEN[itemIndex].toString()
                    placedIndex = itemIndex
                } else if (arrayIncomingFEN[itemIndex] == '.') {
                    removedPiece = arrayPreviousFEN[itemIndex].toString()
                    removedIndex = itemIndex
                } else {
                    placedPiece = arrayIncomingFEN[itemIndex].toString()
                    placedIndex = itemIndex
                    isCapture = true
                }
            }
        }
        var fromPosition = getPositionForMove(removedIndex)
        var toPosition = getPositionForMove(placedIndex)
        var isCastling = false
        var isMultiSquareMove = false
        var isPromotion = false
        // Castling is recognised by the last lifted and placed squares in scan order. White's
        // short castling changes e1, f1, g1 and h1; the scan ends with lifted h1 and placed g1,
        // which is reported as e1g1. Other cases, such as en passant, take the square that went
        // from empty to a piece as target and the square that held that piece before as origin.
        if (arrayDifferenceItem.count() > 2) {
            // Castling changes king and rook squares; report it as the king's move
            when ("$fromPosition$toPosition") {
                "h1g1" -> {
                    toPosition = "g1"
                    fromPosition = "e1"
                    isCastling = true
                }

                "h8g8" -> {
                    toPosition = "g8"
                    fromPosition = "e8"
                    isCastling = true
                }

                "e8d8" -> {
                    toPosition = "c8"
                    fromPosition = "e8"
                    isCastling = true
                }

                "e1d1" -> {
                    toPosition = "c1"
                    fromPosition = "e1"
                    isCastling = true
                }

                else -> {
                    var movedPiece = '.'
                    var movedToIndex = -1
                    for (diffItemIndex in arrayDifferenceItem) {
                        val itemBefore = arrayPreviousFEN[diffItemIndex]
                        val itemAfter = arrayIncomingFEN[diffItemIndex]

                        arrayDebugStatement += "\t\t at index $diffItemIndex before: $itemBefore and after: $itemAfter\n"
                        if (arrayPreviousFEN[diffItemIndex] == '.') {
                            movedToIndex = diffItemIndex
                            movedPiece = arrayIncomingFEN[diffItemIndex]
                        }
                    }
                    var movedFromIndex = -1
                    for (diffItemIndex in arrayDifferenceItem) {
                        if (arrayPreviousFEN[diffItemIndex] == movedPiece) {
                            movedFromIndex = diffItemIndex
                        }
                    }
                    fromPosition = getPositionForMove(movedFromIndex)
                    toPosition = getPositionForMove(movedToIndex)
                    isMultiSquareMove = true
                }
            }
        } else {
            if (isCapture) {
                // Capture notation, built but not part of the returned move
                var moveDescription = if (removedPiece != "p" && removedPiece != "P") {
                    removedPiece.uppercase() + fromPosition + "x" + toPosition
                } else {
                    fromPosition.substring(0, 1) + "x" + toPosition
                }
                if (removedPiece != placedPiece) {
                    moveDescription += "=" + placedPiece.uppercase()
                }
            }
            isPromotion = removedPiece != placedPiece
        }

        return if (isCastling || isMultiSquareMove || !isPromotion) {
            "$fromPosition$toPosition"
        } else {
            "$fromPosition$toPosition$placedPiece"
        }
    }

    /**
     * The column is index % 8 and the row the a with 8a + column = index, giving rank 8 - a; 60
     * gives "e1". An index of -1 fails the lookup and returns an empty string.
     */
    private fun getPositionForMove(movePosition: Int): String {
        try {
            val columnValue = movePosition % 8
            var rowValue = -1
            for (a in 0..7) {
                if (movePosition == (8 * a) + columnValue) {
                    rowValue = a
                    break
                }
            }

            val columnName = columnArray.get(columnValue)
            val rowName = 8 - rowValue
            return columnName + if (rowName < 0) -rowName else rowName
        } catch (e: Exception) {
            Log.d("", "***** getPositionForMove exception: ${e.message}")
            return ""
        }
    }

    /**
     * Expands each digit into that many dots and drops the slashes, so a valid placement becomes
     * exactly 64 characters; "4k3" becomes "....k...".
     */
    private fun formatFenString(fen: String): String {
        return fen
            .replace("1", ".")
            .replace("2", "..")
            .replace("3", "...")
            .replace("4", "....")
            .replace("5", ".....")
            .replace("6", "......")
            .replace("7", ".......")
            .replace("8", "........")
            .replace("/", "")
    }

    /**
     * Progress of the analysis of a finished game, published through analysisState.
     */
    sealed class AnalysisState {
        object None : AnalysisState()
        object InProgress : AnalysisState()
        object Complete : AnalysisState()
        object Failed : AnalysisState()
    }

    /**
     * Statistics built in move() for the side that just moved, together with the game-wide totals,
     * and stored on the engine's last move.
     */
    data class GameStatisticsForMove(
        val hintTapCount: Int? = 0,
        var tapGreenInOne: Boolean? = false,
        var moveGreenInOne: Boolean? = false,
        var totalTapGreenInOneCount: Int? = 0,
        var totalMoveGreenInOneCount: Int? = 0,
        var totalMoveGreenInOneCountWhite: Int? = 0,
        var totalMoveGreenInOneCountBlack: Int? = 0
    )

    /**
     * One-off events for the screen, sent through effect. Move carries the move to animate.
     */
    sealed class Effect {
        data class Move(
            val move: com.github.bhlangonijr.chesslib.move.Move,
            // Whether or not to animate the move.
            val animate: Boolean
        ) : Effect()

        object IllegalMove : Effect()
        data class GameSearchComplete(
            val game: GameModel
        ) : Effect()
        object GameDenied : Effect()
        object ShowSelectPromotion : Effect()
        object HideSelectPromotion : Effect()
        data class NetworkCallError(val messageId: Int) : Effect()
        data class DrawOffer(
            val displayName: String,
            val avatar: String?
        ) : Effect()
        data class OpponentGone(val secondsToClaim: Int) : Effect()
        object AnalysisFailure : Effect()
        data class OpeningSequenceComplete(
            val title: String,
            val visible: Boolean
        ) : Effect()
        object SelectBoardSyncType : Effect()
        object ReloadAnalyzedGame : Effect()
        object ShowAppReview : Effect()
    }

    sealed class GameState {

        // This is essentially just where we are in the move stack.
        data class MoveIndex(val count: Int) : GameState()

    }

    enum class RowColumn {
        ROW,
        COLUMN,
        ROW_AND_COLUMN,
        NONE
    }
}
