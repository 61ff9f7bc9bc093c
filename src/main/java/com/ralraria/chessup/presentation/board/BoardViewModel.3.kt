package com.ralraria.chessup.presentation.board

import android.content.Context
import android.content.SharedPreferences
import android.media.MediaPlayer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenlavia.chessup.ble.BleBoardInfoRepository
import com.zenlavia.chessup.ble.BleBoardRepository
import com.zenlavia.chessup.ble.testing.BleBoardTestingRepository
import com.ralraria.chessup.ResourceProvider
import com.ralraria.chessup.analytics.AnalyticsManager
import com.ralraria.chessup.common.ECORepository
import com.ralraria.chessup.common.ReleaseLoggingRepository
import com.ralraria.chessup.common.model.AnalysisProgress
import com.ralraria.chessup.common.model.AnalysisValue
import com.ralraria.chessup.common.model.GameSetup
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.R
import com.ralraria.chessup.common.model.ble.BleNoLightMode
import com.ralraria.chessup.common.model.ble.BlePostMoveHintMode
import com.ralraria.chessup.database.model.ECOEntity
import com.ralraria.chessup.domain.ChessEngine
import com.ralraria.chessup.domain.HintsManager
import com.ralraria.chessup.domain.MovePredictionManager
import com.ralraria.chessup.domain.StockfishToChessUpSuggestionConversionUseCase
import com.ralraria.chessup.game.history.GameHistoryRepository
import com.ralraria.chessup.gamesetup.repository.GameSetupRepository
import com.ralraria.chessup.incomplete_game.IncompleteGameRepository
import com.ralraria.chessup.model.HintUIColor
import com.ralraria.chessup.model.HintUiModel
import com.ralraria.chessup.presentation.game.GameTimeManager
import com.ralraria.chessup.stockfish.StockfishRepository
import com.ralraria.utils.SyncEmitSharedFlow
import com.github.bhlangonijr.chesslib.PieceType
import com.github.bhlangonijr.chesslib.Square
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

class BoardViewModel @Inject constructor(
    internal val engine: ChessEngine,
    private val stockfishToChessUpSuggestionConversionUseCase: StockfishToChessUpSuggestionConversionUseCase,
    private val stockfishRepository: StockfishRepository,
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

    private var isBoardStateLoading = false

    /**STOCKFISH ANALYSIS**/
    private val moveAnalysis = arrayListOf<AnalysisValue>()
    /**
     * Falls back to 8 when no quality has been saved.
     */
    private var selectedAssistanceQuality = sharedPreferences.getInt(
        "STOCKFISH_ASSISTANCE_QUALITY",
        8
    )
    /**
     * Falls back to 8 when no quality has been saved.
     */
    private var selectedAnalysisQuality = sharedPreferences.getInt(
        "STOCKFISH_ANALYSIS_QUALITY",
        8
    )
    /**
     * Stored as an enum ordinal. The default 0 selects the first constant, and a stored value
     * outside the enum's range throws during construction.
     */
    private var postMoveHintMode = BlePostMoveHintMode.values()[sharedPreferences.getInt(
        "DEFAULT_POST_MOVE_HINT_MODE",
        0
    )]
    private var noLightMode = BleNoLightMode.values()[sharedPreferences.getInt(
        "DEFAULT_NO_LIGHTS_MODE",
        0
    )]
    private var analysisValue = AnalysisValue()
    /**
     * Starts with no entries and an empty label.
     */
    private var analysisGraphDataSet = LineDataSet(ArrayList<Entry>(), "")

    /**AUDIO**/
    private var mpBlack = MediaPlayer.create(context, R.raw.warning)
    private var mpWhite = MediaPlayer.create(context, R.raw.warning)
    private var mpCheck = MediaPlayer.create(context, R.raw.warning)

    /**
     * Six counters per side, all starting at zero.
     */
    private var analysisOpponentMoveQualitySummary = arrayListOf(0, 0, 0, 0, 0, 0)
    private var analysisHostMoveQualitySummary = arrayListOf(0, 0, 0, 0, 0, 0)
    private var whiteMoves = arrayListOf<AnalysisMove>()
    private var blackMoves = arrayListOf<AnalysisMove>()

    /**OPENING LINES**/
    var gameSetup: GameSetup = gameSetupRepository.gameSetup
        ?: throw BoardViewModelStateException("Game hasn't been started")
        private set
    /**
     * Property initializers run in textual order, so gameSetup must be assigned before everything
     * derived from it below. Construction throws BoardViewModelStateException when the repository
     * holds no game setup.
     */
    private val openingPlaybackName: String = gameSetup.ecoOpeningPlaybackName
    private var openingVariations: List<ECOEntity> = emptyList()

    /**BOARD**/
    var uiState by mutableStateOf(
        UIState.fromGameSetup(
            gameSetup = gameSetup,
            resourceProvider = resourceProvider
        )
    )
        private set
    val selectedOpponentType: OpponentType = gameSetup.selectedOpponentType
    var isRemoteGame: Boolean = gameSetup.isRemoteGame
        private set
    var liveAnalysis: Boolean = gameSetup.liveAnalysis
        private set

    /**TIMER**/
    internal val gameTimeManager: GameTimeManager = setupTimers()
    /**
     * Assigned in init from gameTimeManager, which setupTimers() has already created by then.
     */
    val whiteTimerFlow: StateFlow<Long>
    val blackTimerFlow: StateFlow<Long>
    /**
     * Evaluated once during construction. isBoardStateLoading is still false at this point, so
     * only the testing flag can make the duration 0, and later changes to either flag don't update
     * it.
     */
    private var animationDuration = if (bleBoardTestingRepository.isTestingOn || isBoardStateLoading) 0 else 200

    internal val _effect = SyncEmitSharedFlow<Effect>()
    private val effect: SharedFlow<Effect> = _effect

    private val _effectGameState = SyncEmitSharedFlow<GameState>()
    private val effectGameState: SharedFlow<GameState> = _effectGameState

    private val _analysisProgress = MutableStateFlow(AnalysisProgress(0, 0))
    private val analysisProgress: StateFlow<AnalysisProgress> = _analysisProgress

    private val _analysisState = MutableStateFlow<AnalysisState>(AnalysisState.None)
    private val analysisState: StateFlow<AnalysisState> = _analysisState

    /**
     * Mutable copy of the opponent type, unlike selectedOpponentType, which stays fixed for the
     * whole game.
     */
    private var opponentType = gameSetup.selectedOpponentType
    private var randomDelayArray = arrayListOf<Long>()

    /* Receives the promotion piece chosen in the UI */
    private val pendingUIPromotionChannel = Channel<PieceType>()

    /**
     * A default Channel() is rendezvous: send suspends until a receiver takes the value.
     */
    private val fenStringSyncTypeChannel = Channel<FenStringSyncType>()

    internal var boardArray by mutableStateOf(engine.getPieces())

    // Color each of the 64 squares gets painted in
    private var colorArray by mutableStateOf(Array<HintUIColor?>(64) { HintUIColor.None })

    /**
     * Same 64-entry, one-per-square layout as colorArray, starting with every square at None.
     */
    private var postMoveColorArray by mutableStateOf(Array<HintUIColor?>(64) { HintUIColor.None })
    /**
     * One entry per square; every square starts at None.
     */
    private var legalMoveArray by mutableStateOf(Array<HintUIColor?>(64) { HintUIColor.None })
    private var hints: Map<Square, List<HintUiModel>> = emptyMap()
    /**
     * The hint limit comes from the game setup, so it is fixed for this game.
     */
    private val hintsManager = HintsManager(gameSetup.hintLimit)
    internal val movePredictionManager = MovePredictionManager()

    /**
     * Assigned in init together with the two timer flows, before any collector that reads it is
     * launched.
     */
    private val updateRemoteTimerFlow: SharedFlow<Long>

    private var hideEloOrAssistance = false

    init {
        whiteTimerFlow = gameTimeManager.whiteTimerFlow
        blackTimerFlow = gameTimeManager.blackTimerFlow
        updateRemoteTimerFlow = gameTimeManager.timerUpdateIntervalFlow

        viewModelScope.launch {
            loadOpeningPlaybackInformation(true)
        }

        // Receives games loaded by the game history repository
        viewModelScope.launch {
            gameHistoryRepository.effectGamesLoaded.collect { listOfGames ->
                if (listOfGames.listOfLiChessGames.isNotEmpty()) {
                    // Only the first loaded game is replayed. Each of its moves is flagged as
                    // neither a computer move nor a board move.
                    val game = listOfGames.listOfLiChessGames[0]

                    // Add moves according to the game's move list
                    game.moveList.forEach { move ->
                        sendMove(move = move, isComputerMove = false, isBoardMove = false)
                    }

                    // Disable game history button
                    updateGameState {
                        copy(
                            enableGameHistoryButton = false
                        )
                    }
                }
            }
        }

        /* Handle move by touch one piece on board */
        viewModelScope.launch {
            bleBoardRepository.touchedPieceOnBoard.collect { sqr ->
                bleBoardRepository.toggleTouchedSquare(sqr)
            }
        }

        /* Handle listening on board moves */
        viewModelScope.launch {
            bleBoardRepository.move
                .collect { mov ->
                    playSoundAndSendMove(mov, isComputerMove = false, isBoardMove = true)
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
                incompleteGameRepository.isUndoTappedByUser = true
                setUIStateBoardArray()
                undo()
            }
        }

        // Hidden only when the preference is on, the opponent is LiChess and the game has no
        // completed result yet.
        hideEloOrAssistance = sharedPreferences.getBoolean("HIDE_ELO", false) &&
            gameSetup.selectedOpponentType == OpponentType.LiChess &&
            gameSetup.completedGameResult == null

        /* Forward remote timer updates to the board */
        viewModelScope.launch {
            // Elapsed time goes to the board as decimal text, e.g. 1500 becomes "1500".
            updateRemoteTimerFlow.collect { elapsedTime ->
                bleBoardRepository.updateRemoteTimer(elapsedTime = elapsedTime.toString())
            }
        }

        /* Black time */
        viewModelScope.launch {
            blackTimerFlow.collect { milis ->
                updateBlackTimer(milis = milis)
                // Both timer collectors feed the same hints manager, so the most recent emission
                // from either clock sets its hint millis.
                hintsManager.updateHintMilis(milis)
            }
        }

        /* White time */
        viewModelScope.launch {
            whiteTimerFlow.collect { milis ->
                updateWhiteTimer(milis = milis)
                // Same hints manager as the black timer; the two clocks overwrite each other's
                // value.
                hintsManager.updateHintMilis(milis)
            }
        }

        // Movement prediction handling
        viewModelScope.launch {
            movePredictionManager.eventFlow.collect { predictions ->
                bleBoardRepository.showHints(predictions = predictions)
            }
        }

        viewModelScope.launch {
            startGame()
        }
    }

    /**
     * File letters indexed 0 to 7, e.g. index 4 gives "e". This is initialized after the init
     * block because it is declared below it.
     */
    private val columnArray = listOf("a", "b", "c", "d", "e", "f", "g", "h")

}
