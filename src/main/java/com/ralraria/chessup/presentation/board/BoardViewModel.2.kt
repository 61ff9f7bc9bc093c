package com.ralraria.chessup.presentation.board

import android.content.Context
import android.content.SharedPreferences
import android.media.MediaPlayer
import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel
import com.zenlavia.chessup.ble.BleBoardInfoRepository
import com.zenlavia.chessup.ble.BleBoardRepository
import com.zenlavia.chessup.ble.model.BleGameSettings
import com.zenlavia.chessup.ble.testing.BleBoardTestingRepository
import com.ralraria.chessup.ResourceProvider
import com.ralraria.chessup.analytics.AnalyticsManager
import com.ralraria.chessup.common.ECORepository
import com.ralraria.chessup.common.ReleaseLoggingRepository
import com.ralraria.chessup.common.model.AnalysisProgress
import com.ralraria.chessup.common.model.AnalysisValue
import com.ralraria.chessup.common.model.GameSetup
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.ble.BleNoLightMode
import com.ralraria.chessup.common.model.ble.BlePostMoveHintMode
import com.ralraria.chessup.database.model.ECOEntity
import com.ralraria.chessup.database.model.GameModel
import com.ralraria.chessup.domain.ChessEngine
import com.ralraria.chessup.domain.HintsManager
import com.ralraria.chessup.domain.MovePredictionManager
import com.ralraria.chessup.domain.StockfishToChessUpSuggestionConversionUseCase
import com.ralraria.chessup.game.history.GameHistoryRepository
import com.ralraria.chessup.gamesetup.repository.GameSetupRepository
import com.ralraria.chessup.incomplete_game.IncompleteGameRepository
import com.ralraria.chessup.model.HintUiModel
import com.ralraria.chessup.presentation.game.GameTimeManager
import com.ralraria.chessup.stockfish.StockfishAnalysisReport
import com.ralraria.chessup.stockfish.StockfishRepository
import com.ralraria.game.remote.RemoteGameRepository
import com.ralraria.utils.SyncEmitSharedFlow
import com.github.bhlangonijr.chesslib.PieceType
import com.github.bhlangonijr.chesslib.Side
import com.github.bhlangonijr.chesslib.Square
import com.github.mikephil.charting.data.LineDataSet
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.ArrayList
import javax.inject.Inject

// View model behind the board screen: holds the game and analysis models, board and
// timer flows, hint counters, and the repositories and managers it works with.
@HiltViewModel
class BoardViewModel @Inject constructor(
    val engine: ChessEngine,
    private val stockfishToChessUpSuggestionConversionUseCase: StockfishToChessUpSuggestionConversionUseCase,
    private val stockfishRepository: StockfishRepository,
    val bleBoardRepository: BleBoardRepository,
    private val bleBoardInfoRepository: BleBoardInfoRepository,
    private val gameSetupRepository: GameSetupRepository,
    private val resourceProvider: ResourceProvider,
    private val bleBoardTestingRepository: BleBoardTestingRepository,
    private val incompleteGameRepository: IncompleteGameRepository,
    private val gameHistoryRepository: GameHistoryRepository,
    private val sharedPreferences: SharedPreferences,
    val releaseLoggingRepository: ReleaseLoggingRepository,
    private val ecoRepository: ECORepository,
    private val analyticsManager: AnalyticsManager,
    private val context: Context
) : ViewModel() {

    private var selectedAssistanceQuality: Int = 3
    private var selectedAnalysisQuality : Int = 3

    /**
     * The counters start at zero. White and black each have their own tap count, green-in-one
     * flags and totals, apart from the combined counts.
     */
    private var hintTapCount: Int = 0
    private var hintTapCountBlack: Int = 0
    private var totalTapGreenInOneCountBlack: Int = 0
    private var tapGreenInOneBlack: Boolean = false
    private var moveGreenInOneBlack: Boolean = false
    private var totalMoveGreenInOneCountBlack: Int = 0
    private var hintTapCountWhite: Int = 0
    private var totalTapGreenInOneCountWhite: Int = 0
    private var tapGreenInOneWhite: Boolean = false
    private var moveGreenInOneWhite: Boolean = false
    private var totalMoveGreenInOneCountWhite: Int = 0
    private var totalMoveGreenInOneCount: Int = 0
    private var isBoardStateLoading: Boolean = false
    private var isFenStringLoading = false
    var remoteGameStarted = false
    lateinit var bleGameSettings: BleGameSettings

    private var debounceGraphJob: Job? = null
    private var debounceJob: Job? = null

    private var queueCount = 0


    private lateinit var postMoveHintMode: BlePostMoveHintMode

    private lateinit var noLightMode: BleNoLightMode


    private var isUndoOrRedoInProgress = false

    private var uiDragDropEvent = false

    /**
     * Null until hints are set. Each board square can carry several hint models.
     */
    private var hints: Map<Square, List<HintUiModel>>? = null

    private var undoInProgress: Boolean = false

    /**
     * The lookup flag and the nullable model start unset together. The model stays null until a
     * lookup stores one.
     */
    private var analysisGameModelLookupInProgress = false
    private  var analysisGameModel: GameModel? = null
    private var analysisMode = false


    /**
     * Every lateinit field here throws UninitializedPropertyAccessException if read before it is
     * assigned. That includes these channels, the board state holders, the flows and the managers.
     */
    private lateinit var pendingUIPromotionChannel: Channel<PieceType>
    private lateinit var fenStringSyncTypeChannel: Channel<FenStringSyncType>

    private lateinit var colorArray: MutableState<DataPosition>
    private lateinit var postMoveColorArray: MutableState<DataPosition>
    private lateinit var  boardArray: MutableState<DataPosition>
    private lateinit var legalMoveArray:MutableState<DataPosition>
    private var currentOpeningVariation: ECOEntity? = null
    private var  openingVariations: MutableList<ECOEntity>? = null
    private var selectedPiecePosition: Square?= null

    private var isRemoteGame = false
    lateinit var remoteGameRepository: RemoteGameRepository
    private lateinit var uiState: MutableState<UiState>
    lateinit var gameTimeManager: GameTimeManager

    private lateinit var whiteTimerFlow: StateFlow<Long>
    private lateinit var blackTimerFlow: StateFlow<Long>
    private lateinit var updateRemoteTimerFlow: SharedFlow<Long>

    /**
     * Marked volatile so a report written on one thread is seen by reads on another without
     * locking. This only covers visibility; a read followed by a write is not atomic.
     */
    @Volatile
    private var stockfishVariations: StockfishAnalysisReport? = null

    /**
     * This is public and lateinit, so outside code can both assign it and read it. Reading it
     * before assignment throws.
     */
    lateinit var _effect: SyncEmitSharedFlow<Effect>
    private lateinit var effect: SharedFlow<Effect>

    private lateinit var _effectGameState: SyncEmitSharedFlow<GameState>
    private lateinit var effectGameState: SharedFlow<GameState>

    private lateinit var hintsManager: HintsManager
    lateinit var movePredictionManager: MovePredictionManager

    private var animationDuration: Int = 0

    /**
     * Null at the start. A square is held here as an Int rather than a Square.
     */
    private var kingInCheckSquare: Int? = null

    private var movePredictionTurn: Side? = null

    private var movePredictionGameStatus: GameStatus? = null

    private lateinit var moveAnalysis: ArrayList<AnalysisValue>
    private var analysisValue: AnalysisValue? = null

    /**
     * These lists are created up front, unlike whiteMoves and blackMoves, so they can be appended
     * to before any other setup. The move lists must be assigned first.
     */
    private var analysisOpponentMoveQualitySummary = ArrayList<Int>()
    private var analysisHostMoveQualitySummary = ArrayList<Int>()

    private lateinit var whiteMoves: ArrayList<AnalysisMove>
    private lateinit var blackMoves: ArrayList<AnalysisMove>

    private var gameSetup: GameSetup? = null
    private  var openingPlaybackName: String? = null

    private lateinit var _analysisState: MutableStateFlow<AnalysisState>
    private lateinit var analysisState: StateFlow<AnalysisState>

    private var liveAnalysis: Boolean = false

    /**
     * This is a val fixed to NONE, so it never changes. The opponent type that can change is held
     * in opponentType.
     */
    private val selectedOpponentType: OpponentType = OpponentType.NONE

    private var opponentType: OpponentType? = null

    /**
     * Starts with type "none", so collectors always get a value before any analysis runs. Outside
     * code sees it only through the read-only analysisProgress.
     */
    private val _analysisProgress = MutableStateFlow(AnalysisProgress(type = "none"))
    val analysisProgress: StateFlow<AnalysisProgress> = _analysisProgress.asStateFlow()
    private var analysisGraphDataSet: LineDataSet? = null

    private var mpBlack: MediaPlayer? = null
    private var mpWhite: MediaPlayer? = null
    private var mpCheck: MediaPlayer? = null

    private var randomDelayArray: ArrayList<Long>? = null


    var isBoardConnected: Boolean = false

    /**
     * Index 0 to 7 maps to board files a to h; for example, index 4 gives "e".
     */
    private val columnArray = listOf("a", "b", "c", "d", "e", "f", "g", "h")

    /**
     * Starts true, so the hidden state is the default until something sets it otherwise.
     */
    private var hideEloOrAssistance: Boolean = true

}
