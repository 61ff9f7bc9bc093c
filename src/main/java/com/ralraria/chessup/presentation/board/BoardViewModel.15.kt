package com.ralraria.chessup.presentation.board

import androidx.lifecycle.ViewModel
import com.ralraria.chessup.common.ECORepository
import com.ralraria.chessup.common.model.AnalysisProgress
import com.ralraria.chessup.common.model.AnalysisValue
import com.ralraria.chessup.common.model.ECOEntityMirror
import com.ralraria.chessup.common.model.GameSetup
import com.ralraria.utils.SyncEmitSharedFlow
import com.github.bhlangonijr.chesslib.Side
import kotlinx.coroutines.flow.MutableStateFlow

class BoardViewModel(
    private val ecoRepository: ECORepository,
) : ViewModel() {

    private lateinit var gameSetup: GameSetup

    /** Array of white moves for a game.  **/
    private lateinit var whiteMoves: ArrayList<AnalysisMove>

    /** Array of Black moves for a game.  **/
    private lateinit var blackMoves: ArrayList<AnalysisMove>

    /** List of move summery against all moves, indexed by move quality.  **/
    private lateinit var analysisOpponentMoveQualitySummary: ArrayList<Int>
    private lateinit var analysisHostMoveQualitySummary: ArrayList<Int>

    /** Array containing Value of each move  **/
    private lateinit var moveAnalysis: ArrayList<AnalysisValue>

    private lateinit var _effect: SyncEmitSharedFlow<Effect>

    private lateinit var _analysisProgress: MutableStateFlow<AnalysisProgress>

    private lateinit var _analysisState: MutableStateFlow<AnalysisState>

    private var analysisMode: Boolean = false

    private suspend fun generateExistingAnalysis() {
        var tempMoveAnalysis: AnalysisValue? = null
        gameSetup.gameMoves.forEachIndexed { index, gameMove ->
            val mateScore = gameMove.mateScore
            // The score is stored as text, and the literal "null" is mapped to a real null before
            // toInt.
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

            val move = gameMove.move
            // The move string must hold at least four characters, or substring throws.
            val moveFrom = move.substring(0, 4)
            val turn = getTurnFromFenString(fen = fenStringBeforeMove)
            // An unknown moveQuality becomes -1, which falls outside this range, so unrated moves
            // (and any index past the summary size) are left out of both summaries.
            if (value.moveQuality in 0..<analysisHostMoveQualitySummary.size) {
                if (turn == gameSetup.deviceSide) {
                    value.hostPlayerMove = true
                    analysisHostMoveQualitySummary[value.moveQuality] =
                        analysisHostMoveQualitySummary[value.moveQuality] + 1
                } else {
                    value.hostPlayerMove = false
                    analysisOpponentMoveQualitySummary[value.moveQuality] =
                        analysisOpponentMoveQualitySummary[value.moveQuality] + 1
                }
            }
            // Side to move in the FEN before the move picks the list. The index stays the position
            // in the whole game.
            if (turn == Side.WHITE) {
                whiteMoves.add(AnalysisMove(moveFrom, index, value))
            } else {
                blackMoves.add(AnalysisMove(moveFrom, index, value))
            }
            value.moveSquare = getMoveSquareFromString(move)
            // The last move reuses displayValue, percentage and graphValue from the move before
            // it, so the final entry repeats the preceding evaluation. With a single move there is
            // no earlier value and the move's own value is kept.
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
            // analysedPosition is zero-based, so for 40 moves the last emission is 39 of 40.
            _analysisProgress.emit(
                AnalysisProgress(
                    analysedPosition = index,
                    totalPositions = gameSetup.gameMoves.size,
                ),
            )
        }
    }

    private suspend fun setAnalysisCompletionState() {
        // Fewer analysis entries than game moves means the analysis did not finish, so a failure
        // effect is sent and analysis mode is left. Complete is emitted either way.
        if (gameSetup.gameMoves.size > moveAnalysis.size) {
            _effect.emit(Effect.AnalysisFailure)
            analysisMode = false
        }
        _analysisState.emit(AnalysisState.Complete)
    }

}
