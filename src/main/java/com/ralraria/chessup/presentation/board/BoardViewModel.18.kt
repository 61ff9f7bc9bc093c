package com.ralraria.chessup.presentation.board

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenlavia.chessup.ble.BleAssistanceLevel
import com.zenlavia.chessup.ble.BleAssistancePlayer
import com.zenlavia.chessup.ble.BleBoardRepository
import com.zenlavia.chessup.ble.model.getFromBoardValue
import com.ralraria.chessup.ResourceProvider
import com.ralraria.chessup.common.model.AssistanceLevel
import com.ralraria.chessup.common.model.GameSetup
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.R
import com.ralraria.chessup.domain.ChessEngine
import com.ralraria.chessup.domain.MovePredictionManager
import com.ralraria.chessup.model.UIEvent
import com.ralraria.game.remote.RemoteGameRepository
import com.ralraria.utils.collectWhile
import com.github.bhlangonijr.chesslib.Side
import com.github.bhlangonijr.chesslib.Square
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BoardViewModel(
    private val engine: ChessEngine,
    private val bleBoardRepository: BleBoardRepository,
    private val resourceProvider: ResourceProvider,
) : ViewModel() {
    
    private var remoteGameRepository: RemoteGameRepository? = null
    private var debounceJob: Job? = null
    private var debounceGraphJob: Job? = null
    private var movePredictionGameStatus: GameStatus? = null
    private var selectedPiecePosition: Square? = null
    private var movePredictionTurn: Side? = null
    private var analysisMode = false
    private lateinit var gameSetup: GameSetup

    private fun updateAssistanceFromBoardDebounced(assistanceLevel: BleAssistanceLevel) {
        // Cancelling the previous job means only the last assistance change within 500 ms is
        // applied, so rapid changes on the board collapse into one update.
        debounceJob?.cancel()
        debounceJob = viewModelScope.launch {
            delay(500)
            updateAfterAssistanceLevelChange(assistanceLevel)
        }
    }

    private suspend fun updateAfterAssistanceLevelChange(assistanceLevel: BleAssistanceLevel) {
        val currentUiState = getUiState()
        // && binds tighter than ||, so this is true only when the side the board reports matches
        // the device side: (white and WHITE) or (not white and BLACK).
        val sameDeviceSide = assistanceLevel.isWhiteSide() &&
                currentUiState.deviceSide == Side.WHITE || (!assistanceLevel.isWhiteSide() &&
                currentUiState.deviceSide == Side.BLACK)
        if (sameDeviceSide) {
            setUiState(getUiState().setDevicePlayerAssistanceLevel(AssistanceLevel.getFromBoardValue(assistanceLevel.assistanceLevel)))
            updateHints()
        } else {
            // Defaults to the AI label and is replaced only in the OTB branch, so the side label
            // always matches the opponent type set below.
            var playerType = resourceProvider.getString(R.string.ai)
            if (assistanceLevel.playerType == BleAssistancePlayer.AI) {
                gameSetup = gameSetup.copy(opponentType = OpponentType.AI)
                // The AI branch stores the raw board value without converting it to
                // AssistanceLevel, and it does not refresh hints.
                setUiState(getUiState().setAIOpponentPlayerAssistanceLevel(assistanceLevel.assistanceLevel))

            } else {
                gameSetup = gameSetup.copy(opponentType = OpponentType.OTB)
                playerType = resourceProvider.getString(R.string.someone)
                setUiState(getUiState().setOpponentPlayerAssistanceLevel(AssistanceLevel.getFromBoardValue(assistanceLevel.assistanceLevel)))
                updateHints()
            }
            setUiState(if (assistanceLevel.isWhiteSide()) {
                getUiState().copy(whitePlayer = getUiState().whitePlayer.copy(type = playerType))
            } else {
                getUiState().copy(blackPlayer = getUiState().blackPlayer.copy(type = playerType))
            })
        }
        // Returns early when the device player has no level, so the remote game is not told about
        // this change.
        val assistance = getUiState().devicePlayer.assistanceLevel ?: return
        // Sends the enum ordinal, so reordering AssistanceLevel changes what the remote side
        // receives.
        remoteGameRepository?.changeAssistanceLevel(assistance.ordinal, gameSetup)
    }

    private suspend fun waitForBleBoardToDisconnect() {
        // Keeps collecting while the board is still connected
        collectWhile(bleBoardRepository.getConnectionState()) { connectionState ->
            connectionState.isConnected
        }
    }

    fun syncFenStringToBoard(askUiHowToSync: Boolean) {
        viewModelScope.launch {
            setShowLoading(true)
            try {
                val fen = engine.getFen()
                bleBoardRepository.sendFenStringToBoard(fen)
                sendRegularGameSettings()
                updateHints()
            } catch (e: Exception) {
                Log.d("", e.toString())
            } finally {
                // Runs even when sending fails, so the loading indicator never stays on. A failure
                // in any step skips the steps after it.
                setShowLoading(false)
            }

        }
    }

    /**
     * Throws UninitializedPropertyAccessException if called before gameSetup is assigned.
     */
    fun isHistoricalGame() = gameSetup.historicalGame

    private suspend fun handleMovePrediction(event: MovePredictionManager.Event) {
        when (event) {
            is MovePredictionManager.Event.MovePredictionEnabled -> {
                // Takes a snapshot of the status and turn so they can be restored when prediction
                // is disabled.
                movePredictionGameStatus = getUiState().gameStatus
                movePredictionTurn = getUiState().currentSide

                setUiState(
                    getUiState().copy(
                        showConfirmMove = true,
                    )
                )

                //show confirm move
            }
            is MovePredictionManager.Event.MovePredictionDisabled -> {
                setUiState(
                    getUiState().copy(
                        showConfirmMove = false,
                        showUndo = false,
                    )
                )
                if (analysisMode) {
                    onEvent(UIEvent.RedoMove)
                }
                clearColorArray()
                updateBoardArray()
                updateLegalMoveHints()
                // Restores the snapshot only if prediction was enabled earlier.
                movePredictionGameStatus?.let {
                    setUiState(
                        getUiState().copy(
                            gameStatus = it
                        )
                    )
                }
                movePredictionTurn?.let {
                    setUiState(
                        getUiState().copy(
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
                setUiState(
                    getUiState().copy(
                        showUndo = getUiState().movePredictionEnabled
                    )
                )
                engine.undoMove(false)
            }
        }
    }

    fun updateMoveSelectionFromGraphDebounced(moveIndex: Int) {
        // Same debounce as the assistance update: only the last graph selection within 500 ms
        // triggers analysisMoveClick.
        debounceGraphJob?.cancel()
        debounceGraphJob = viewModelScope.launch {
            delay(500)
            analysisMoveClick(moveIndex)
        }
    }

}
