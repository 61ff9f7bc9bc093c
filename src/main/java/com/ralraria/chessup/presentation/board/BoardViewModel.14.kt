package com.ralraria.chessup.presentation.board

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenlavia.chessup.ble.BleBoardRepository
import com.zenlavia.chessup.ble.model.BleGameSettings
import com.zenlavia.chessup.ble.model.BlePlayer
import com.zenlavia.chessup.ble.testing.BleBoardTestingRepository
import com.ralraria.chessup.common.model.AnalysisProgress
import com.ralraria.chessup.common.model.AnalysisValue
import com.ralraria.chessup.common.model.GameSetup
import com.ralraria.chessup.common.model.MoveQualityMapping
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.R
import com.ralraria.chessup.stockfish.StockfishRepository
import com.ralraria.game.remote.RemoteGameRepository
import com.ralraria.utils.SyncEmitSharedFlow
import com.github.bhlangonijr.chesslib.Side
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

class BoardViewModel(
    private val stockfishRepository: StockfishRepository,
    private val bleBoardRepository: BleBoardRepository,
    private val bleBoardTestingRepository: BleBoardTestingRepository,
    private val context: Context
) : ViewModel() {
    var bleGameSettings: BleGameSettings? = null

    private lateinit var gameSetup: GameSetup
    private val _effect = SyncEmitSharedFlow<Effect>()
    private lateinit var analysisGraphDataSet: LineDataSet
    /**
     * A non-empty list means the analysis is already done. generateAnalysis relies on this.
     */
    private val moveAnalysis = arrayListOf<AnalysisValue>()
    private val _analysisProgress = MutableStateFlow(AnalysisProgress())
    private var isRemoteGame = false
    var remoteGameRepository: RemoteGameRepository? = null

    private suspend fun startGame(remoteGameRepository: RemoteGameRepository) {
        // Incoming game events and game-state events are merged into one stream for the board.
        val remoteGameBoardEvent = merge(
            remoteGameRepository.getIncomingGameEvent(),
            remoteGameRepository.getGameStateEvent()
        )
        this.remoteGameRepository?.startPolling()
        viewModelScope.launch {
            uiState.startingPositionLayout.distinctUntilChanged().collectLatest {
            }
        }

        viewModelScope.launch {
            uiState.playerMoves.collectLatest {
            }
        }

        viewModelScope.launch {
            uiState.capturedPieces.collectLatest {
            }
        }
        viewModelScope.launch {
            merge(
                uiState.whiteTime,
                uiState.blackTime
            ).collectLatest {
                // Both flags are cleared after handling, so the next true is observed as a new
                // value.
                if (it == true) {
                    // Only the white side's player type decides whether the opponent time or the
                    // player time is updated.
                    when (uiState.playerSide(Side.WHITE)) {
                        PlayerType.RemoteOpponent,
                        PlayerType.LocalOpponent -> {
                            if (uiState.showTime) {
                                uiState.setOpponentTime((uiState.whiteTime.value))
                            }
                        }

                        PlayerType.Player -> {
                            if (uiState.showTime) {
                                uiState.setPlayerTime((uiState.whiteTime.value))
                            }
                        }
                    }
                    uiState.whiteTime.value = false
                    uiState.blackTime.value = false
                }

            }
        }

        viewModelScope.launch {
            uiState.thinkingPlayerSide.collectLatest {
                when (it) {
                    // None leaves playerThinking unchanged, Remote clears it and Server sets it.
                    PlayerThinkingType.None -> Unit
                    PlayerThinkingType.Local -> {
                        // Local analysis runs only when position evaluation is enabled. Otherwise
                        // playerThinking keeps its previous value.
                        if (stockfishRepository.evaluatePosition) {
                            uiState.playerThinking = true
                            stockfishRepository.analyzePosition(100)
                        }
                    }
                    PlayerThinkingType.Remote -> {
                        uiState.playerThinking = false
                    }
                    PlayerThinkingType.Server -> {
                        uiState.playerThinking = true
                    }
                }
            }
        }

        viewModelScope.launch {
            // Board events are forwarded one by one, and a new event cancels a send that has not
            // finished.
            remoteGameBoardEvent.collectLatest {
                _updateViewBleEvent.send(it)
            }
        }

        stockfishRepository.setSearchDepth(8)
        // The collectors above are already running. A false result only adds a GameDenied effect.
        val success = remoteGameRepository.startGame(gameSetup)
        if (success.not())
            _effect.emit(Effect.GameDenied)

    }

    private suspend fun runBleTesting() {
        // The board is connected before the test settings are read and sent.
        bleBoardRepository.connect()
        val gameSpeed = bleBoardTestingRepository.getTestGameSpeed()
        val gameType = bleBoardTestingRepository.getTestGameType()
        // The opponent side is passed only for remote or AI games, and null otherwise.
        val gameSettings = BleGameSettings.forTest(
            uiState.deviceSide, gameType, gameSpeed,
            if (gameSetup.isRemoteGame || gameSetup.selectedOpponentType == OpponentType.AI)
                gameSetup.opponentSide
                else null
        )
        bleBoardRepository.sendGameSettings(gameSettings)
    }

    private suspend fun sendRegularGameSettings() {
        var gameSettings = gameSetup.toBleGameSettings()
        // This stores the settings from gameSetup before the player overrides below, so for online
        // opponents it can differ from what is sent to the board.
        bleGameSettings = gameSettings
        // Historical games keep the default players. For LiChess and Chess.com both players get
        // onlineSame = false, and for ChessUp both get true.
        if (!gameSetup.historicalGame &&
            (gameSetup.selectedOpponentType == OpponentType.LiChess || gameSetup.selectedOpponentType == OpponentType.ChessDotCom)
        ) {
            val blackPlayer: BlePlayer = BlePlayer.Person(
                hinting = gameSetup.blackAssistanceLevel,
                onlineSame = false,
                atLeft = gameSetup.deviceSide == Side.WHITE
            )
            val whitePlayer: BlePlayer = BlePlayer.Person(
                hinting = gameSetup.whiteAssistanceLevel,
                onlineSame = false,
                atLeft = gameSetup.deviceSide == Side.BLACK
            )
            // Both players are replaced, and the other fields are kept from the base settings.
            gameSettings = gameSettings.copy(
                black =
                blackPlayer
            ).copy(white = whitePlayer)
        } else if (!gameSetup.historicalGame && gameSetup.selectedOpponentType == OpponentType.ChessUp) {
            val blackPlayer: BlePlayer = BlePlayer.Person(
                hinting = gameSetup.blackAssistanceLevel,
                onlineSame = true,
                atLeft = gameSetup.deviceSide == Side.WHITE
            )
            val whitePlayer: BlePlayer = BlePlayer.Person(
                hinting = gameSetup.whiteAssistanceLevel,
                onlineSame = true,
                atLeft = gameSetup.deviceSide == Side.BLACK
            )
            gameSettings = gameSettings.copy(
                black =
                blackPlayer
            ).copy(white = whitePlayer)
        }
        bleBoardRepository.sendGameSettings(gameSettings)
    }

    private suspend fun generateAnalysis() {
        // Once moveAnalysis is filled, later calls return early, so no progress is emitted and the
        // graph is not rebuilt.
        if (moveAnalysis.isNotEmpty())
            return

        // Progress starts at 0 of the move count. A game with no moves reports a total of 0.
        _analysisProgress.emit(
            AnalysisProgress(
                current = 0,
                total = gameSetup.gameMoves.size
            )
        )

        // A null isAnalyzed counts as not analyzed. reanalyzeGame forces a fresh analysis even
        // when an existing one is available.
        if (gameSetup.isAnalyzed == true && !gameSetup.reanalyzeGame) {
            generateExistingAnalysis()
        } else {
            generateNewAnalysis()
        }
        // The graph is built only after moveAnalysis is filled, and the completion state is set
        // last.
        buildGraphDataSet()
        setAnalysisCompletionState()
    }

    private fun buildGraphDataSet() {
        val values = arrayListOf<Entry>()
        moveAnalysis.forEachIndexed { index: Int, analysisValue: AnalysisValue ->
            val eval = analysisValue.graphValue
            // Key-moment moves get an entry with a quality icon, and other moves get a plain
            // entry. A key moment whose quality falls to the else branch adds no entry, so the
            // graph has no point at that index.
            if (analysisValue.isKeyMomentMove == true) {
                // moveQuality is used as an ordinal of MoveQualityMapping, so a value outside 0
                // until values().size throws IndexOutOfBoundsException.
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
            // Only the vertical highlight line is drawn when a point is selected.
            setDrawHorizontalHighlightIndicator(false)
            mode = LineDataSet.Mode.CUBIC_BEZIER
            // Fill alpha uses the 0–255 range, so 190 is about 75% opacity.
            fillAlpha = 190
            fillColor = context.getColor(R.color.graph_fill)
            lineWidth = 1f
            color = context.getColor(R.color.white)
            highLightColor = context.getColor(R.color.graph_highlight)
            highlightLineWidth = 2f
        }
    }

}
