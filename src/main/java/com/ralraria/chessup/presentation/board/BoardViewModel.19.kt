package com.ralraria.chessup.presentation.board

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenlavia.chessup.ble.BleBoardInfoRepository
import com.zenlavia.chessup.ble.BleBoardRepository
import com.ralraria.chessup.analytics.AnalyticsManager
import com.ralraria.chessup.common.ECORepository
import com.ralraria.chessup.common.model.GameResult
import com.ralraria.chessup.common.model.GameResultType
import com.ralraria.chessup.common.model.GameSetup
import com.ralraria.chessup.database.model.ECOEntity
import com.ralraria.chessup.database.model.GameModel
import com.ralraria.chessup.domain.ChessEngine
import com.ralraria.chessup.game.history.GameHistoryRepository
import com.ralraria.chessup.gamesetup.repository.GameSetupRepository
import com.ralraria.chessup.incomplete_game.IncompleteGameRepository
import com.ralraria.game.remote.RemoteGameRepository
import com.ralraria.utils.SyncEmitSharedFlow
import kotlinx.coroutines.launch

class BoardViewModel() :
    ViewModel() {

    lateinit var engine: ChessEngine
    lateinit var bleBoardRepository: BleBoardRepository
    private lateinit var bleBoardInfoRepository: BleBoardInfoRepository
    private lateinit var gameSetupRepository: GameSetupRepository
    private lateinit var incompleteGameRepository: IncompleteGameRepository
    private lateinit var gameHistoryRepository: GameHistoryRepository
    private lateinit var ecoRepository: ECORepository
    private lateinit var analyticsManager: AnalyticsManager

    var remoteGameRepository: RemoteGameRepository? = null

    lateinit var _effect: SyncEmitSharedFlow<Effect>

    private lateinit var gameSetup: GameSetup
    private var openingPlaybackName: String? = null
    private var openingVariations = listOf<ECOEntity>()
    private var analysisGameModel: GameModel? = null
    private var analysisGameModelLookupInProgress: Boolean = false
    private var currentOpeningVariation: ECOEntity? = null
    private val columnArray = listOf("a", "b", "c", "d", "e", "f", "g", "h")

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
            ) ?: listOf()
            // The first variation returned becomes the current one; with no name set, earlier
            // variations are kept.
            currentOpeningVariation = if (openingVariations.isNotEmpty()) {
                openingVariations.get(0)
            } else {
                null
            }
        }
    }

    private fun saveGame() {
        // Once a result has been recorded the game is not saved again, so a finished game is
        // written to history only once.
        if (gameSetup.completedGameResult != null) {
            return
        }
        val completedGameResult = when (val gameStatus = uiState.gameStatus) {
            is GameStatus.GameEnded -> {
                val winnerSide = gameStatus.winnerSide
                val resultType = when {
                    // A null winner side is treated as a draw.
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
            gameState = (uiState.gameStatus as? GameStatus.GameEnded)?.gameResultType?.ordinal,
            moves = engine.getMoveHistory(),
            takeBacks = engine.getTakeBacks(),
            fen = engine.getFen(),
            selectedOpponentType = gameSetup.selectedOpponentType,
            player = uiState.devicePlayer,
            opponent = uiState.opponentPlayer,
            timeVariant = gameSetup.selectedTimeVariant,
            hintLimit = gameSetup.hintLimit,
            difficultyLevel = gameSetup.difficultyLevel,
            startTime = System.currentTimeMillis(),
            completedGameResult = completedGameResult,
            startFen = gameSetup.startFen
        )
        if (bleBoardRepository.isConnected()) {
            val boardSerial = bleBoardInfoRepository.getCachedBoardInfo()?.chessUpBoardSerialNumber
            val newMap = game.gameIDMap.toMutableMap().apply {
                // If no board info is cached, the serial becomes the text "null".
                this["boardSerial"] = boardSerial.toString()
            }
            game = game.copy(gameIDMap = newMap)
        }

        // An unfinished game replaces the stored incomplete game; a finished one clears it and
        // goes to history.
        if (completedGameResult == null) {
            incompleteGameRepository.saveIncompleteGame(game)
        } else {
            incompleteGameRepository.deleteIncompleteGame()
            gameHistoryRepository.saveCompletedGame(
                game
            )
        }

    }

    fun exitGame() {
        if (!gameSetup.analysisMode && !gameSetup.historicalGame) {
            analyticsManager.logEvent("NewGameClosed")
        }
        saveGame()
        remoteGameRepository?.endGame()
        gameSetupRepository.endGame()
    }

    fun findGameById(gameId: String?, isBoardGame: Boolean) {
        if (gameId == null) {
            return
        }
        // A call that arrives during a lookup is dropped, not queued.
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
            // A lookup that finds nothing clears the cache and emits no effect.
            analysisGameModel = gameModel

            gameModel?.let {
                _effect.emit(Effect.GameSearchComplete(gameModel))
            }
            analysisGameModelLookupInProgress = false
        }
    }


    /**
     * Compares only the piece-placement field of two FENs and returns the move between them as
     * from-square plus to-square, such as "e2e4", or null when the boards match or either does not
     * expand to 64 squares.
     */
    fun parseFenString(fenstringIncoming: String, originFenstring: String): String? {

        val originFenPart = originFenstring.split(" ").get(0)
        val replaceOriginRow1FEN = formatFenString(originFenPart)
        val replacerIncomingRow1FEN =
            formatFenString(fenstringIncoming.split(" ").get(0))

        if (replaceOriginRow1FEN == replacerIncomingRow1FEN) {
            return null
        }

        // Index 0 is a8, index 7 is h8 and index 63 is h1, following the FEN rank order from rank
        // 8 down to rank 1.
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
        // The scan runs in ascending order, so when several squares change, removedIndex and
        // placedIndex keep the last such square.
        for (itemIndex in 0 until 64) {
            if (arrayPreviousFEN[itemIndex] != arrayIncomingFEN[itemIndex]) {
                arrayDifferenceItem.add(itemIndex)
                // A square that was empty and is now filled is the destination; a filled square
                // that is now empty is the origin; a piece replaced by another marks a capture.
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
            // A plain move or capture keeps the same letter on both squares; a different letter
            // means the pawn was promoted, and the piece is appended in its FEN case, for example
            // "e7e8Q".
            isPromotion = removedPiece != placedPiece
        }

        return if (isCastling || isMultiSquareMove || !isPromotion) {
            "$fromPosition$toPosition"
        } else {
            "$fromPosition$toPosition$placedPiece"
        }
    }

    /**
     * Maps a 0 to 63 board index to a square name: 52 gives column 52 % 8 = 4 ("e") and row 6, so
     * rank 8 - 6 = 2, producing "e2".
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

            // An index of -1 gives a column of -1, which makes the list lookup throw, so the
            // method returns an empty string.
            val columnName = columnArray.get(columnValue)
            val rowName = 8 - rowValue
            return columnName + if (rowName < 0) -rowName else rowName
        } catch (e: Exception) {
            Log.d("", "***** getPositionForMove exception: ${e.message}")
            return ""
        }
    }

    /**
     * Expands run-length digits into dots and drops rank separators, so a valid placement becomes
     * exactly 64 characters, one per square.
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

    sealed class AnalysisState {
        object None : AnalysisState()
        object InProgress : AnalysisState()
        object Complete : AnalysisState()
        object Failed : AnalysisState()
    }
}
