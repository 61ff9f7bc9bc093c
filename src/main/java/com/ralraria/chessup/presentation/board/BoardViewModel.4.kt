package com.ralraria.chessup.presentation.board

import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralraria.chessup.analytics.AnalyticsManager
import com.ralraria.chessup.common.model.AnalysisProgress
import com.ralraria.chessup.common.model.AnalysisValue
import com.ralraria.chessup.common.model.GameSetup
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.ble.BleNoLightMode
import com.ralraria.chessup.common.model.ble.BlePostMoveHintMode
import com.ralraria.chessup.domain.ChessEngine
import com.ralraria.chessup.domain.UndoRedoMoveData
import com.ralraria.chessup.model.HintUIColor
import com.ralraria.chessup.presentation.game.GameTimeManager
import com.ralraria.chessup.stockfish.StockfishAnalysisReport
import com.ralraria.chessup.stockfish.StockfishRepository
import com.ralraria.utils.SyncEmitSharedFlow
import com.github.bhlangonijr.chesslib.Piece
import com.github.bhlangonijr.chesslib.Side
import com.github.mikephil.charting.data.LineDataSet
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class BoardViewModel @Inject constructor(
    val analyticsManager: AnalyticsManager,
    val stockfishRepository: StockfishRepository,
    private val engine: ChessEngine,
) : ViewModel() {

    lateinit var gameSetup: GameSetup
    /**
     * All of these lateinit holders must be assigned before their wrapping properties are read.
     * Reading one earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var uiStateHolder: MutableState<UIState>
    var uiState: UIState
        get() = uiStateHolder.value
        private set(value) {
            uiStateHolder.value = value
        }

    lateinit var effect: SharedFlow<Effect>
        private set

    lateinit var effectGameState: SharedFlow<GameState>
        private set
    private val _effectGameState = SyncEmitSharedFlow<GameState>()

    lateinit var analysisState: StateFlow<AnalysisState>
        private set

    lateinit var analysisProgress: StateFlow<AnalysisProgress>
        private set

    private lateinit var boardArrayState: MutableState<List<Piece>>
    var boardArray: List<Piece>
        get() = boardArrayState.value
        private set(value) {
            boardArrayState.value = value
        }

    private lateinit var colorArrayState: MutableState<Array<HintUIColor>>
    var colorArray: Array<HintUIColor>
        get() = colorArrayState.value
        private set(value) {
            colorArrayState.value = value
        }

    private lateinit var postMoveColorArrayState: MutableState<Array<HintUIColor>>
    private var postMoveColorArray: Array<HintUIColor>
        get() = postMoveColorArrayState.value
        set(value) {
            postMoveColorArrayState.value = value
        }

    private lateinit var legalMoveArrayState: MutableState<Array<HintUIColor>>
    var legalMoveArray: Array<HintUIColor>
        get() = legalMoveArrayState.value
        private set(value) {
            legalMoveArrayState.value = value
        }

    lateinit var opponentType: OpponentType
    lateinit var selectedOpponentType: OpponentType
        private set

    var queueCount = 0

    var animationDuration = 0
    var isFenStringLoading: Boolean = false
    var isBoardStateLoading: Boolean = false

    var kingInCheckSquare: Int? = null

    //takeback
    var undoInProgress = false

    /**
     * A finished game is checked first, so its review controls win over every live-game case. In a
     * remote game, only the end-game options are offered.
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

                    // Redo availability is checked before move prediction, so the crystal ball is
                    // shown alone only when nothing can be redone.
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

    var analysisMode = false
    val moveAnalysis: ArrayList<AnalysisValue> = arrayListOf()
    lateinit var analysisValue: AnalysisValue
    lateinit var analysisGraphDataSet: LineDataSet

    lateinit var whiteMoves: ArrayList<AnalysisMove>
    lateinit var blackMoves: ArrayList<AnalysisMove>

    var liveAnalysis = false

    var hideEloOrAssistance = false

    /**
     * Volatile, so a reference written on one thread is visible to reads on other threads.
     */
    @Volatile
    var stockfishVariations: StockfishAnalysisReport? = null

    var selectedAssistanceQuality: Int = 0
    var selectedAnalysisQuality: Int = 0

    lateinit var postMoveHintMode: BlePostMoveHintMode
    lateinit var noLightMode: BleNoLightMode
    var isRemoteGame = false

    fun selectedOpponentType(): OpponentType = gameSetup.selectedOpponentType

    private val _whiteTimerFlow = MutableStateFlow(0L)
    val whiteTimerFlow = _whiteTimerFlow.asStateFlow()
    private val _blackTimerFlow = MutableStateFlow(0L)
    val blackTimerFlow = _blackTimerFlow.asStateFlow()

    /**
     * AI and OTB games flag both sides as computer. A ChessUp game flags only the side opposite
     * gameSetup.deviceSide. Any other opponent type flags neither side.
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
        viewModelScope.launch {
            engine.undoAllMoves()
            // Pauses 200 ms between the reset and the replay. It runs inside viewModelScope, so it
            // suspends the coroutine without blocking the main thread.
            delay(200)
            var moveResult: UndoRedoMoveData? = null
            if (moveIndex >= 0) {
                // 0..moveIndex redoes moveIndex + 1 moves, so index 0 shows the position after the
                // first move. Only the last redo's result is kept, for the highlight.
                for (i in 0..moveIndex) {
                    moveResult = engine.redoMove()
                }
            }
            updateBoardArray()
            clearColorArray()
            moveResult?.move?.let { showLastMove(it) }
            // The size check keeps the index below in range. With a history count of 4, three
            // entries are needed and entry 2 is read.
            if (analysisMode && moveAnalysis.size >= this@BoardViewModel.engine.boardHistoryCount - 1) {
                // When the history count is 1 or less, no move has been played, so an empty
                // AnalysisValue is shown.
                analysisValue = if (engine.boardHistoryCount > 1) moveAnalysis[engine.boardHistoryCount - 2] else AnalysisValue()
                _effectGameState.emit(GameState.MoveIndex(engine.boardHistoryCount))
            }
        }
    }

}
