package com.ralraria.chessup.game.history

import com.ralraria.chessup.common.model.AssistanceLevel
import com.ralraria.chessup.common.model.EloLevelType
import com.ralraria.chessup.common.model.GameResult
import com.ralraria.chessup.common.model.GameResultType
import com.ralraria.chessup.common.model.MoveHistoryItem
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.PlayerModel
import com.ralraria.chessup.common.model.PlayerType
import com.ralraria.chessup.common.model.TimeVariant
import com.ralraria.chessup.common.model.ble.BlePlayMode
import com.ralraria.chessup.database.model.GameModel
import com.ralraria.chessup.game.history.network.BoardIndex
import com.ralraria.chessup.game.history.network.ChessColor
import com.ralraria.chessup.game.history.network.GameNetworkModel
import com.ralraria.chessup.game.history.network.PlatformVariant
import com.ralraria.chessup.game.history.network.Player
import com.ralraria.chessup.game.history.network.PlayerMove
import com.ralraria.utils.nullIfEmpty
import com.github.bhlangonijr.chesslib.Board
import com.github.bhlangonijr.chesslib.Piece
import com.github.bhlangonijr.chesslib.PieceType
import com.github.bhlangonijr.chesslib.Side
import com.github.bhlangonijr.chesslib.Square
import kotlin.math.roundToLong

/**
 * A null or false chessWhite both give BLACK; chessBlack is never read here.
 */
private fun ChessColor.toSide(): Side = if (chessWhite == true) Side.WHITE else Side.BLACK

/**
 * Only the exact string "AI" maps to AI; any other value, including "Person", becomes HUMAN.
 */
private fun String.toPlayerType() = if (this == "AI") PlayerType.AI else PlayerType.HUMAN

fun PlayerType.toStringPlayerType(): String {
    return when (this) {
        PlayerType.HUMAN -> "Person"
        PlayerType.AI -> "AI"
    }
}

/**
 * An assistanceLevel outside the enum's range falls back to ZERO. timeRemaining is seconds as
 * text, stored as milliseconds, e.g. "12.5" -> 12500; unparsable text gives 0.
 */
private fun Player.toPlayerModel() = PlayerModel(
    this.playerName.nullIfEmpty(),
    null,
    this.assistanceLevel.let { AssistanceLevel.values().getOrNull(it) }
        ?: AssistanceLevel.ZERO,
    this.playerColor.toSide(),
    this.hintLimit,
    this.hintCount,
    (this.timeRemaining.toDoubleOrNull() ?: 0.0).times(1000.0).roundToLong(),
    null,
    this.rating,
    type = this.playerType.toPlayerType(),
    ratingValue = this.rating ?: 0,
    checkMoves = this.checkMoves,
    wasCheckedMove = this.wasCheckedMove
)

/**
 * Returns null, dropping the whole game, for lesson or review mode, an unresolved platform, an
 * unparsable move timestamp, a missing response time, an illegal move, or a final position that
 * differs from the saved fen.
 */
fun GameNetworkModel.toGame(isImportedBoardGame: Boolean = false): GameModel? {
    // extract opponent type from available parameters.
    val playMode = this.gameState.chessPlayMode?.let { BlePlayMode.values().getOrNull(it) }
    val type = when (playMode) {
        // these modes are always with the pre-set Opponent
        BlePlayMode.PLAY_STOCKFISH_AI, BlePlayMode.PLAY_BOARD_AI -> OpponentType.AI
        BlePlayMode.PLAY_OTB, BlePlayMode.PLAY_BOARD_OTB -> OpponentType.OTB

        // We fall back for playmode for remote and read platform
        BlePlayMode.PLAY_REMOTE, BlePlayMode.PLAY_OTB_REMOTE -> {
            // A remote game whose platform index is missing or out of range is rejected.
            extractOpponentType() ?: return null
        }

        // Handle error for other types of modes
        BlePlayMode.PLAY_LESSON -> return null
        BlePlayMode.PLAY_LICHESS -> OpponentType.LiChess
        BlePlayMode.REVIEW_MODE -> return null


        // fallback for null or some unknown
        null -> {
            // check for player_type also
            val playerType = gameState.opponentPlayer.playerType
            // These strings match what toStringPlayerType writes.
            if (playerType == "AI") OpponentType.AI else if (playerType == "Person") OpponentType.OTB else {
                extractOpponentType() ?: return null
            }
        }
    }

    // Track board state while we do moveHistory consistency check
    val defaultFen = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1"
    // An empty startFen means the game began from the standard initial position.
    val startFen = if (gameState.startFen.isNotEmpty()) gameState.startFen else defaultFen
    val board = Board().apply {
        loadFromFen(startFen)
    }

    /*
            The players' moves are stored separately, so they are interleaved here starting
            with the side to move in the start position. The replayed board is compared
            with the saved fen string afterwards.
         */
    val playerOrder = when (board.sideToMove) {
        Side.WHITE -> gameState.whitePlayer to gameState.blackPlayer
        // If Black moves first in the start position, Black's list supplies the first move.
        Side.BLACK -> gameState.blackPlayer to gameState.whitePlayer
        else -> throw IllegalStateException()
    }
    val (firstPlayer, secondPlayer) = playerOrder
    val firstPlayerMoves = firstPlayer.moves.iterator()
    val secondPlayerMoves = secondPlayer.moves.iterator()
    val moveList = mutableListOf<PlayerMove>()
    // Pairs are taken only while both lists have moves; the first player may then add one more.
    // With 3 and 2 moves the list has 5; with 2 and 4, the second player's last 2 moves are
    // dropped.
    while (firstPlayerMoves.hasNext() && secondPlayerMoves.hasNext()) {
        moveList.add(firstPlayerMoves.next())
        moveList.add(secondPlayerMoves.next())
    }
    if (firstPlayerMoves.hasNext()) moveList.add(firstPlayerMoves.next())

    val historyItems = mutableListOf<MoveHistoryItem>()
    moveList.forEachIndexed { index, move ->

        val fenBefore = board.fen
        // A leading uppercase character is dropped and the rest lowercased, e.g. "Xa1b2" ->
        // "a1b2".
        val san = move.move.let { if (it[0].isUpperCase()) it.substring(1) else it }.lowercase()

        var bestMove: String? = null
        var bestMoveCentipawn: String? = null
        var calScore: Float? = null
        var calScoreDirection: String? = null
        var moveQuality: Int? = -1
        var centipawnScore: String? = null
        var mateScore: String? = null
        var calMateScore: Int? = null
        var positionOpeningName = ""

        var hintUsedTotal: Int? = 0
        var moveGreenInOne: Boolean? = false
        var movedGreenInOneForTap: Boolean? = false
        var totalTapHintGreenInOne: Int? = 0
        var totalMoveHintGreenInOne: Int? = 0
        var totalMoveHintGreenInOneWhite: Int? = 0
        var totalMoveHintGreenInOneBlack: Int? = 0


        var isKeyMoment: Boolean? = false
        var moveImprovedEvaluation: Boolean? = false

        var evaluation = "+0"

        // Per-move analysis is applied only when moveArray lines up one-to-one with the replayed
        // moves; otherwise the defaults stay, such as moveQuality -1 and evaluation "+0".
        if (moveList.size == gameState.moveArray.size) {
            bestMove = gameState.moveArray[index].bestMove
            bestMoveCentipawn = gameState.moveArray[index].bestMoveCentiPawn
            calScore = gameState.moveArray[index].calScore
            calScoreDirection = gameState.moveArray[index].calScoreDirection
            moveQuality = gameState.moveArray[index].moveQuality
            centipawnScore = gameState.moveArray[index].centipawnScore
            mateScore = gameState.moveArray[index].mateScore
            calMateScore = gameState.moveArray[index].calMateScore

            hintUsedTotal = gameState.moveArray[index].hintTapCount
            movedGreenInOneForTap = gameState.moveArray[index].tapGreenInOne
            moveGreenInOne = gameState.moveArray[index].moveGreenInOne
            totalTapHintGreenInOne = gameState.moveArray[index].totalTapGreenInOneCount
            totalMoveHintGreenInOne = gameState.moveArray[index].totalMoveGreenInOneCount
            totalMoveHintGreenInOneWhite = gameState.moveArray[index].totalMoveGreenInOneCountWhite
            totalMoveHintGreenInOneBlack = gameState.moveArray[index].totalMoveGreenInOneCountBlack
            isKeyMoment = gameState.moveArray[index].isKeyMomentMove
            moveImprovedEvaluation = gameState.moveArray[index].moveImprovedEvaluation
            evaluation = gameState.moveArray[index].evalDifference
            positionOpeningName = gameState.moveArray[index].positionOpeningName
        }

        // Time Stamp
        val timestamp: Double = move.timeStamp.toDoubleOrNull()?.times(1000.0) ?: return null

        val fenAfter = board.fen

        val localMove = MoveHistoryItem(
            playedMove = san,
            fenBefore = fenBefore,
            fenAfter = fenAfter, // Replaced once the move is played
            timeStamp = timestamp.roundToLong(),
            bestMoveAlgebraic = bestMove,
            bestMoveCentiPawn = bestMoveCentipawn,
            calScore = calScore,
            calScoreDirection = calScoreDirection,
            mateScore = mateScore,
            calMateScore = calMateScore,
            moveQuality = moveQuality,
            centipawnScore = centipawnScore,
            hintTapCount = hintUsedTotal,
            tapGreenInOne = movedGreenInOneForTap,
            moveGreenInOne = moveGreenInOne,
            totalTapHintGreenInOne = totalTapHintGreenInOne,
            totalMoveHintGreenInOne = totalMoveHintGreenInOne,
            totalMoveHintGreenInOneWhite = totalMoveHintGreenInOneWhite,
            totalMoveHintGreenInOneBlack = totalMoveHintGreenInOneBlack,
            isKeyMoment = isKeyMoment,
            moveImprovedEvaluation = moveImprovedEvaluation,
            evaluation = evaluation,
            moveResponseTime = move.moveResponseTime ?: return null,
            positionOpeningName = positionOpeningName
        )

        // Move to board
        try {
            // A move the board rejects aborts the whole reconstruction.
            board.doMove(san)
        } catch (e: Exception) {
            e.printStackTrace()
            return null

        }

        historyItems.add(
            localMove.copy(
                fenAfter = board.fen
            )
        )
    }

    // Validate the replayed moves against the saved fen string.
    val fenSplit = this.gameState.fenString.split(" ")
    // Only the piece-placement field is compared, so side to move, castling rights and move
    // counters may differ.
    val processFen = board.fen.split(" ")
    if (fenSplit.isNotEmpty() && processFen.isNotEmpty()) {
        if (fenSplit[0] != processFen[0]) {
            return null
        }
    } else {
        return null
    }


    return GameModel(
        moveHistory = historyItems,
        takeBacks = this.gameState.takeBacks,
        startFen = this.gameState.fenString,
        opponentType = type,
        activePlayer = this.gameState.hostPlayer.toPlayerModel(),
        opponent = this.gameState.opponentPlayer.toPlayerModel(),
        timeFormat = this.gameState.chessGameTimeFormat?.let {
            // A null or out-of-range format index both give NONE.
            TimeVariant.values().getOrNull(it) ?: TimeVariant.NONE
        } ?: TimeVariant.NONE,
        hintType = this.gameState.hostPlayer.hintLimit,
        eloLevelType = EloLevelType.Default,
        gameTimeStamp = (this.gameState.gameEndTimeStamp.toDouble().times(1000.0)).roundToLong(),
        gameOutCome = this.gameState.playerGameOutCome,
        gameOutcomeString = this.gameState.oneWordGameOutCome,
        gameResult = toGameResult(this),
        gameShortID = this.gameState.gameID["shortID"] ?: "",
        gameRefId = startFen,
        isAnalyzed = this.gameState.isAnalyzed,
        isGameCloud = isImportedBoardGame,
        gameID = this.gameState.gameID

    )
}

/**
 * Null when the platform index is absent or outside PlatformVariant's range.
 */
private fun GameNetworkModel.extractOpponentType(): OpponentType? {
    // Resolve the opponent from the platform the game was played on
    return this.gameState.chessGamePlatform?.let {
        PlatformVariant.values().getOrNull(it)
    }
        ?.let {
            when (it) {
                PlatformVariant.ChessUp -> OpponentType.ChessUp
                PlatformVariant.LiChess -> OpponentType.LiChess
                PlatformVariant.ChessDotCom -> OpponentType.ChessDotCom
            }
        }
}

/**
 * Any result code other than the WIN or LOSS ordinal, including unknown codes, is treated as a
 * draw. The side is the host's colour: BLACK only when chessBlack is true.
 */
private fun toGameResult(model: GameNetworkModel): GameResult {
    val hostIsBlack = if (model.gameState.hostPlayer.playerColor.chessBlack == true) Side.BLACK
    else Side.WHITE

    return when (model.gameState.gameResult) {
        GameResultType.WIN.ordinal -> GameResult(GameResultType.WIN, hostIsBlack)
        GameResultType.LOSS.ordinal -> GameResult(GameResultType.LOSS, hostIsBlack)
        else -> GameResult(GameResultType.DRAW, hostIsBlack)
    }
}

/**
 * Row comes from the rank digit, e.g. rank 4 -> row 3. highlight is always "WHITE".
 */
fun Square.toBoardIndex() = BoardIndex(
    row = toString()[1].digitToInt() - 1,
    column = toString()[0].minus('a'),
    highlight = "WHITE"
)

/**
 * NONE or a null piece type gives an empty string; otherwise e.g. KNIGHT -> "Knight".
 */
fun Piece.getNetworkName() = if (pieceType != PieceType.NONE && pieceType != null) {
    pieceType.name.lowercase().replaceFirstChar { it.uppercase() }
} else {
    ""

}
