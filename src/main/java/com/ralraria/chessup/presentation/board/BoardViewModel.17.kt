package com.ralraria.chessup.presentation.board

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenlavia.chessup.ble.BleBoardRepository
import com.zenlavia.chessup.ble.model.BleTestGameType
import com.zenlavia.chessup.ble.testing.BleBoardTestingRepository
import com.ralraria.chessup.analytics.AnalyticsManager
import com.ralraria.chessup.common.model.AnalysisValue
import com.ralraria.chessup.common.model.GameSetup
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.StockfishMoveSuggestion
import com.ralraria.chessup.domain.ChessEngine
import com.ralraria.chessup.gamesetup.repository.GameSetupRepository
import com.ralraria.chessup.model.UIEvent
import com.ralraria.chessup.stockfish.StockfishRepository
import com.ralraria.game.remote.RemoteGameRepository
import com.github.bhlangonijr.chesslib.Side
import com.github.bhlangonijr.chesslib.Square
import java.util.Locale
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.exp
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

const val TENSOR_FACTOR = -0.368
const val KEY_MOMENT_MOVE_EVAL_THRESHOLD = 199

class BoardViewModel(
    val engine: ChessEngine,
    private val stockfishRepository: StockfishRepository,
    private val bleBoardRepository: BleBoardRepository,
    private val gameSetupRepository: GameSetupRepository,
    private val bleBoardTestingRepository: BleBoardTestingRepository,
    private val analyticsManager: AnalyticsManager
) : ViewModel() {
    private var remoteGameRepository: RemoteGameRepository? = null

    private val _analysisState = MutableStateFlow<AnalysisState>(AnalysisState.Failed)

    var analysisMode = false
    internal var isBoardConnected = false
    private var isBoardStateLoading = false
    private var selectedAnalysisQuality = 0
    private var gameSetup = GameSetup()

    /**
     * Characters 2–4 of the move text are its destination square.
     */
    private fun getMoveSquareFromString(move: String) = Square.fromValue(move.substring(2, 4).uppercase()).ordinal
    private fun generateBestMoveArrayValues(move: String): ArrayList<Int> {
        val start = Square.fromValue(move.substring(0, 2).uppercase()).ordinal
        val end = Square.fromValue(move.substring(2, 4).uppercase()).ordinal
        val startRow = start / 8
        val startColumn = start % 8
        val endRow = end / 8
        val endColumn = end % 8
        // A straight or diagonal move draws as a two-point arrow. Any other move gets a corner
        // square so the arrow bends.
        return if (startRow == endRow ||
            startColumn == endColumn || abs(startRow - endRow) == abs(startColumn - endColumn)) {
            arrayListOf(start, end)
        } else {
            // Knight-like move: add a corner square so the arrow bends
            var deltaRow = endRow - startRow
            val deltaColumn = endColumn - startColumn
            // deltaRow is reused to hold the corner square's ordinal. Example: g1→f3 is 6→21, so
            // deltaRow is 2 and deltaColumn is -1; the row change is larger, so the corner is 21 -
            // (-1) = 22 (g3).
            deltaRow = if (abs(deltaRow) > abs(deltaColumn)) {
                (end - deltaColumn)
            } else {
                (end - 8 * deltaRow)
            }
            arrayListOf(start, deltaRow, end)
        }
    }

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
                // Only the first four characters are compared, so a promotion suffix is ignored.
                // If several suggestions match, the last one wins.
                val move = suggestion.key.substring(0, 4)
                val previousMoveStr = previousMove.substring(0, 4)
                if (move == previousMoveStr) {
                    moveQuality = suggestion.value.ordinal
                }
            }
        }
        // If no suggestion matched the played move, or there was no previous move, the move is
        // graded a blunder.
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
            // Equal scores fall to the else branch and are recorded as "-0".
            if (currentScore > previousAnalysisValueForColor.keyMomentScore) {
                analysisValue.apply {
                    moveImprovedEvaluation = true
                    // The change must exceed the threshold; a change of exactly 199 is not a key
                    // moment.
                    keyMomentMove = diffPoints > KEY_MOMENT_MOVE_EVAL_THRESHOLD
                    evalDifference = "+$diffPoints"
                }
            } else {
                analysisValue.apply {
                    moveImprovedEvaluation = false
                    keyMomentMove = diffPoints > KEY_MOMENT_MOVE_EVAL_THRESHOLD
                    evalDifference = "-$diffPoints"
                }
            }
        }
        return analysisValue
    }

    private fun calculateAnalysisValue(
        centiPawnScore: Int?,
        mateScore: String?,
        fenStringForAnalysis: String,
        bestMove: String,
        isKeyMomentMove: Boolean?,
        moveImprovedEvaluation: Boolean?,
        evalDifference: String
    ): AnalysisValue {
        val turn = getTurnFromFenString(fenStringForAnalysis)
        val cpScore = centiPawnScore?.toDouble() ?: 0.0
        val ecp = if (turn == Side.BLACK) -cpScore else cpScore
        // Centipawns become pawns here.
        val currentScore = ecp / 100.0f
        // Logistic curve over pawns, with the score taken from White's side. Example: +100 cp
        // gives 1.0, exp(-0.368) ≈ 0.692, so the probability is 1/1.692 ≈ 0.591 and currentScore
        // is 2·0.591 - 1 ≈ 0.182.
        val exp = exp(TENSOR_FACTOR * currentScore).toFloat()
        val scoreProbability = 1.0f / (1.0f + exp)

        // Both null and the text "null" mean there is no mate score.
        return if (mateScore != null && mateScore != "null") {
            val currentMateScore = mateScore.toInt()
            // This mirrors the sign flip at 136, so checkMate means the mate favours White. With
            // Black to move, a mate score of zero also counts for White.
            val checkMate = if (turn == Side.BLACK) currentMateScore <= 0 else currentMateScore > 0
            val mScorePoints = if (checkMate) 1.0f else 0.0f
            val mCurrentScore = if (checkMate) 1.0f else -1.0f
            val cpScoreStr = "M${currentMateScore.absoluteValue}"
            AnalysisValue(
                cpScoreStr = cpScoreStr,
                scorePoints = mScorePoints,
                fenString = fenStringForAnalysis,
                depth = selectedAnalysisQuality,
                currentScore = mCurrentScore,
                bestMove = bestMove,
                null,
                null,
                null,
                mateScoreStr = mateScore,
                mateScore = currentMateScore,
                cpScore = centiPawnScore.toString(),
                keyMomentMove = isKeyMomentMove,
                moveImprovedEvaluation = moveImprovedEvaluation,
                evalDifference = evalDifference
            )
        } else {
            val cpScoreStr = currentScore.absoluteValue.toString()
            AnalysisValue(
                cpScoreStr = cpScoreStr,
                scorePoints = scoreProbability,
                fenString = fenStringForAnalysis,
                depth = selectedAnalysisQuality,
                currentScore = 2 * scoreProbability - 1.0f,
                bestMove = bestMove,
                null,
                null,
                null,
                mateScoreStr = null,
                mateScore = null,
                cpScore = centiPawnScore.toString(),
                keyMomentMove = isKeyMomentMove,
                moveImprovedEvaluation = moveImprovedEvaluation,
                evalDifference = evalDifference,
            )
        }
    }

    private fun getTurnFromFenString(fen: String): Side {
        val turn = fen.substring(fen.indexOf(' ') + 1)
        return if (turn.lowercase(Locale.getDefault())[0] == 'w') Side.WHITE else Side.BLACK
    }

    fun stopAnalysis() {
        // The emit is launched because this function is not suspending. analysisMode is cleared
        // before the emit runs.
        viewModelScope.launch {
            _analysisState.emit(AnalysisState.Failed)
        }
        analyticsManager.logEvent("GameAnalysisCancelled")
        analysisMode = false
    }

    private suspend fun startGame() {
        // The loading flag is held only while the engine loads the position.
        isBoardStateLoading = true
        val boardEvent = engine.setFen(gameSetup.startFen, gameSetup.gameMoves, gameSetup.historicalGame)
        isBoardStateLoading = false
        if (gameSetup.analysisMode) {
            analysisMode = true
            _analysisState.emit(AnalysisState.InProgress)
            generateAnalysis()
        }
        // All moves are replayed after any analysis has been generated.
        onEvent(UIEvent.RedoAllMoves)

        // If the game is already over then return
        if (gameSetup.completedGameResult != null) return else {
            if (!gameSetup.analysisMode && !gameSetup.historicalGame) {
                analyticsManager.logEvent("NewGameCreated")
            }
        }

        // During BLE testing some games wait for the board before starting
        val waitForBoardBeforeStartingGame = bleBoardTestingRepository.isTestingOn() &&
                (if (bleBoardTestingRepository.getTestGameType() == BleTestGameType.AutoGame) {
                    setOf(OpponentType.LiChess, OpponentType.OTB, OpponentType.AI)
                        .contains(gameSetup.selectedOpponentType)
                } else {
                    gameSetup.selectedOpponentType == OpponentType.OTB
                })

        setShowLoading(true)

        // The remote game is started and polling begins before it is stored.
        gameSetupRepository.setupRemoteGame()?.let {
            it.startGame()
            it.startPolling()
            remoteGameRepository = it
        }

        if (!waitForBoardBeforeStartingGame) {
            if (bleBoardRepository.isConnected()) {
                isBoardConnected = true
                // Historical games are never pushed to the board.
                if (!gameSetup.historicalGame) {
                    bleBoardRepository.sendFenStringToBoard(engine.getFen())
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
            // The BLE test waits two seconds before it runs.
            delay(2000L)
            runBleTesting()
        }

        // Loading stays visible until hints are updated and the board event is handled.
        updateHints()
        handleBoardEvent(boardEvent)
        setShowLoading(false)
    }
}
