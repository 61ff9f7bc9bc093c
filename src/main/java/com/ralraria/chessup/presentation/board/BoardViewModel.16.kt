package com.ralraria.chessup.presentation.board

import androidx.lifecycle.ViewModel
import com.ralraria.chessup.analytics.AnalyticsManager
import com.ralraria.chessup.common.ECORepository
import com.ralraria.chessup.common.model.AnalysisProgress
import com.ralraria.chessup.common.model.AnalysisValue
import com.ralraria.chessup.common.model.ECOEntityMirror
import com.ralraria.chessup.common.model.EloLevelType
import com.ralraria.chessup.common.model.GameSetup
import com.ralraria.chessup.game.history.GameHistoryRepository
import com.ralraria.chessup.stockfish.StockfishRepository
import com.github.bhlangonijr.chesslib.Side
import kotlinx.coroutines.flow.MutableStateFlow

class BoardViewModel constructor(
    private val stockfishRepository: StockfishRepository,
    private val gameHistoryRepository: GameHistoryRepository,
    private val ecoRepository: ECORepository,
    private val analyticsManager: AnalyticsManager,
    private val _analysisProgress: MutableStateFlow<AnalysisProgress>
) : ViewModel() {

    private var analysisMode = false
    private var selectedAnalysisQuality = 0
    private val moveAnalysis = arrayListOf<AnalysisValue>()
    private var analysisOpponentMoveQualitySummary = arrayListOf<Int>()
    private var analysisHostMoveQualitySummary = arrayListOf<Int>()
    private var whiteMoves = arrayListOf<AnalysisMove>()
    private var blackMoves = arrayListOf<AnalysisMove>()
    private lateinit var gameSetup: GameSetup

    /**
     * Analyses every move of gameSetup.gameMoves in order and publishes progress as it goes.
     * Results are written back into gameSetup.gameMoves and saved only when every move produced an
     * entry; an early return saves nothing.
     */
    private suspend fun generateNewAnalysis() {

        analyticsManager.logEvent("GameAnalysisAttempted")
        stockfishRepository.setSearchDepth(selectedAnalysisQuality)
        stockfishRepository.setSkillLevel(EloLevelType.fromValue(30).skillLevel)
        var endOfGameMoveScore: AnalysisValue? = null
        val moveAnalysisList = arrayListOf<AnalysisValue>()

        for ((counter, moveData) in gameSetup.gameMoves.withIndex()) {

            // Checked before each move, so leaving analysis mode stops the loop at the next move.
            // Quality counters and move lists already filled for earlier moves are kept.
            if (!analysisMode) {
                return
            }

            var previousAnalysisValueForColor: AnalysisValue? = null

            // The previous value is looked up by move position. It refers to the previous move
            // only while every earlier move added exactly one entry.
            if (counter > 0 && counter - 1 < moveAnalysisList.size) {
                previousAnalysisValueForColor = moveAnalysisList[counter - 1]
            }
            val fenStringForAnalysis: String?
            fenStringForAnalysis = moveData.fenStringAfterTheMove

            if (fenStringForAnalysis != null) {
                if (moveData.positionOpeningName.isNullOrEmpty()) {
                    val foundOpening = ecoRepository.findOpeningByFenString(fenStringForAnalysis)

                    if (foundOpening != null) {
                        // Writes the opening name back into the move, so the opening lookup by
                        // name further down and the saved game data both see it.
                        gameSetup.gameMoves[counter].positionOpeningName = foundOpening.name
                    }

                }
            }

            val fenStringBeforeTheMove =
                gameSetup.gameMoves[counter].fenStringBeforeTheMove
            if (fenStringBeforeTheMove.isNotEmpty()) {
                val moveString = gameSetup.gameMoves[counter].move
                val moveAnalysisScore = getMoveAnalysisScore(fenStringBeforeTheMove, moveString, previousAnalysisValueForColor)

                if (moveAnalysisScore != null) {
                    // Keep only the from and to squares of the engine's best move
                    val bestMove = moveAnalysisScore.bestMove
                    // Drops anything past the two squares, e.g. a promotion suffix: "e7e8q"
                    // becomes "e7e8". A missing or shorter best move becomes "".
                    if (bestMove != null && bestMove.length >= 4) {
                        moveAnalysisScore.bestMove = bestMove.substring(0, 4)
                    } else {
                        moveAnalysisScore.bestMove = ""
                    }

                    // The side to move in the position before the move is the side that played it.
                    val analysisGeneratedForThisColor = getTurnFromFenString(fenStringBeforeTheMove)

                    if(analysisGeneratedForThisColor == gameSetup.deviceSide){
                        moveAnalysisScore.isHostPlayerMove = true

                        // moveQuality is used as a bucket index. Values outside the summary list
                        // are not counted.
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
                        // Expects a move string of at least four characters, from and to squares,
                        // as with "e2e4".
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

            if (counter == gameSetup.gameMoves.size - 1) {
                val endOfGameAnalysisFen = gameSetup.gameMoves[counter].fenStringAfterTheMove
                    ?: gameSetup.gameMoves[counter].fenStringAfterTheMove
                if (!endOfGameAnalysisFen.isNullOrEmpty()) {
                    // An empty move string scores the final position itself. This extra entry
                    // supplies the evaluation after the last move.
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

                    // A non-null best move here must have at least four characters for
                    // substring(0, 4).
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
                    // Only ever set to true here. Otherwise the flag keeps whatever value it
                    // already had.
                    if(turnFromFenString == gameSetup.deviceSide ) {
                        endOfGameMoveScore?.isHostPlayerMove = true
                    }

                    if (endOfGameMoveScore != null) {
                        moveAnalysisList.add(endOfGameMoveScore)
                    } else {
                        // With no end-of-game score, the last entry is repeated so the list still
                        // has one entry past the final move.
                        if (moveAnalysisList.size > 0) {
                            moveAnalysisList.add(moveAnalysisList[moveAnalysisList.size - 1])
                        }
                    }

                }
            }
            // counter is zero-based, so the last emit for a 40-move game is AnalysisProgress(39,
            // 40).
            _analysisProgress.emit(AnalysisProgress(counter, gameSetup.gameMoves.size))

        }

        // Each move reads entry counter + 1, so the list must hold one entry past the last move.
        // For 40 moves, indices 0 to 40 are read.
        if (moveAnalysisList.size >= gameSetup.gameMoves.size) {
            for ((counter, _) in gameSetup.gameMoves.withIndex()) {
                // The move's own data is paired with the evaluation of the position after it
                val value = moveAnalysisList[counter]
                // Entry counter + 1 is the evaluation of the position after this move. Entry
                // counter holds this move's quality, best move and square. With moves A and B,
                // move A shows quality from entry 0 and evaluation from entry 1.
                val analysisValue = moveAnalysisList[counter + 1]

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

                // Copied into gameSetup.gameMoves because that list, not moveAnalysis, is what
                // gets saved below.
                gameSetup.gameMoves[counter].bestMove = modifiedDisplayValue.bestMove
                gameSetup.gameMoves[counter].centipawnScore =
                    modifiedDisplayValue.centipawnScore
                gameSetup.gameMoves[counter].mateScore = modifiedDisplayValue.mateScore
                gameSetup.gameMoves[counter].calMateScore =
                    modifiedDisplayValue.calMateScore
                gameSetup.gameMoves[counter].moveQuality =
                    modifiedDisplayValue.moveQuality
                gameSetup.gameMoves[counter].keyMomentMove =
                    modifiedDisplayValue.isKeyMomentMove
                gameSetup.gameMoves[counter].moveImprovedEvaluation =
                    modifiedDisplayValue.moveImprovedEvaluation
                gameSetup.gameMoves[counter].evalDifference =
                    modifiedDisplayValue.evalDifference

                moveAnalysis.add(modifiedDisplayValue)
            }

            analyticsManager.logEvent("GameAnalysisCompleted")
            // When gameID has no "uniqueID" key, the data is saved under an empty id.
            gameHistoryRepository.saveAnalysisData(
                gameSetup.gameID["uniqueID"] ?: "",
                gameSetup.gameMoves,
                gameSetup.isBoardGame
            )
        }
    }

}
