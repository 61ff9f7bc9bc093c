/*
 * Holds one game's record: its moves, both players, the chosen options and the outcome. It derives
 * other forms from that record. The two converters copy fields into FailedSaveGameModel or
 * BoardGameModel. The two statistics builders walk the move list in order and find whose move each
 * entry was by reading the side-to-move field of that move's pre-move FEN. blePlayMode maps the
 * opponent type to a BLE play mode. No method changes the model's own fields; the statistics
 * methods only fill fresh PlayerGameData objects and lists.
 */
package com.ralraria.chessup.database.model

import com.ralraria.chessup.common.model.EloLevelType
import com.ralraria.chessup.common.model.GameResult
import com.ralraria.chessup.common.model.GameStatistics
import com.ralraria.chessup.common.model.HintLimit
import com.ralraria.chessup.common.model.MoveHistoryItem
import com.ralraria.chessup.common.model.MoveQualityEvaluation
import com.ralraria.chessup.common.model.MoveQualityMapping
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.PlayerGameData
import com.ralraria.chessup.common.model.PlayerModel
import com.ralraria.chessup.common.model.TakeBackData
import com.ralraria.chessup.common.model.TimeVariant
import com.ralraria.chessup.common.model.ble.BlePlayMode
import com.github.bhlangonijr.chesslib.Side

import java.util.Locale

/**
 * This Class Contains All Game Values Played In Game.
 *
 * @property timeStamp - Game Time Stamp
 * @property timeVariant - Time Variant Of The Played Game
 * @property gameResult - Game Result
 * @property moves - List of Successful Moves Played
 * @property takeBacks - Take Back History Data
 * @property fenString - Current Fen String of the CHESSBOARD
 * @property devicePlayer - Device Player Data
 * @property opponentPlayer - Opponent Player Data Can Be Any Type Depending On User Selection
 * @property hintLimit - Hint Limit
 * @property eloLevelType - Opponent Player Elo Level
 * @property selectedOpponentType - Opponent Type Depending On User Selection
 * @property startFen - starting fen string
 * @property gameID    - Game ID
 * **/
data class GameModel(
    val moves: List<MoveHistoryItem>,
    val takeBacks: TakeBackData?,
    val fenString: String,
    val selectedOpponentType: OpponentType,
    val devicePlayer: PlayerModel,
    val opponentPlayer: PlayerModel,
    val timeVariant: TimeVariant,
    val hintLimit: HintLimit,
    val eloLevelType: EloLevelType,
    val timeStamp: Long,
    val playerGameOutCome: Int? = null,
    val oneWordGameOutCome: Int? = null,
    val gameResult: GameResult? = null,
    val gameID: String = "",
    val startFen: String,
    val isAnalyzed: Boolean? = false,
    val isImportedBoardGame :Boolean = false,
    var gameIDMap: Map<String, String> = mapOf(
        "uniqueID" to "",
        "shortID" to "",
        "creationTimeStamp" to "",
        "boardSerial" to "",
        "gameUrl" to ""
    )
) {

    /**
     * Builds a JSON-like string by hand, with no escaping of values. It leaves out takeBacks,
     * oneWordGameOutCome, isAnalyzed, isImportedBoardGame and gameIDMap. Each move lists its move
     * text, time stamp and both FENs, joined with joinToString's default ", " separator.
     */
    override fun toString(): String {
        return "{fenString: \"$fenString\"," +
                "selectedOpponentType: \"${selectedOpponentType.name}\"," +
                "devicePlayer: \"${devicePlayer}\"," +
                "opponentPlayer: \"${opponentPlayer}\"," +
                "timeVariant: \"${timeVariant.name}\"," +
                "hintLimit: \"${hintLimit.name}\"," +
                "eloLevelType: \"${eloLevelType.name}\"," +
                "timeStamp: $timeStamp,"+
                "playerGameOutCome: \"$playerGameOutCome\","+
                "gameResult: \"$gameResult\","+
                "gameID: \"$gameID\","+
                "startFen: \"$startFen\","+
                "moves: [" +
                moves.joinToString { "{move:\"${it.move}\",timeStamp:${it.timeStamp}," +
                        "fenStringBeforeTheMove: \"${it.fenStringBeforeTheMove}\"," +
                        "fenStringAfterTheMove:\"${it.fenStringAfterTheMove}\"" +
                        "}" } +
                "]" +
                "}"
    }
    /**
     * Copies the record field by field. gameID and isImportedBoardGame are not passed, so the
     * result uses whatever FailedSaveGameModel does without them.
     */
    fun toFailedSaveGameModel(): FailedSaveGameModel {
        return FailedSaveGameModel(
            moves = moves,
            takeBacks = takeBacks,
            fenString = fenString,
            selectedOpponentType = selectedOpponentType,
            devicePlayer = devicePlayer,
            opponentPlayer = opponentPlayer,
            timeVariant = timeVariant,
            hintLimit = hintLimit,
            eloLevelType = eloLevelType,
            timeStamp = timeStamp,
            playerGameOutCome = playerGameOutCome,
            oneWordGameOutCome = oneWordGameOutCome,
            gameResult = gameResult,
            startFen = startFen,
            isAnalyzed = isAnalyzed,
            gameIDMap = gameIDMap,
        )
    }
    /**
     * Same copy as toFailedSaveGameModel, except that gameID is passed here. isImportedBoardGame
     * is still not passed.
     */
    fun toBoardGameModel(): BoardGameModel {
        return BoardGameModel(
            moves = moves,
            takeBacks = takeBacks,
            fenString = fenString,
            selectedOpponentType = selectedOpponentType,
            devicePlayer = devicePlayer,
            opponentPlayer = opponentPlayer,
            timeVariant = timeVariant,
            hintLimit = hintLimit,
            eloLevelType = eloLevelType,
            timeStamp = timeStamp,
            playerGameOutCome = playerGameOutCome,
            oneWordGameOutCome = oneWordGameOutCome,
            gameResult = gameResult,
            startFen = startFen,
            isAnalyzed = isAnalyzed,
            gameID = gameID,
            gameIDMap = gameIDMap,
        )
    }
    /** This function Generates Game Records For Record Game Statistics Screen
     *
     * @return GameStatistics Containing All Statistics Data Of Both Players*/
    fun generateGameDataForStatistics(): GameStatistics {
        // The device player's side decides which moves are credited to the device player and which
        // to the opponent.
        val devicePlayerSide = devicePlayer.side
        val devicePlayerGameData = PlayerGameData()
        val opponentPlayerGameData = PlayerGameData()
        // Despite their names, these hold hint tap counts, not move counts. A null hintTapCount
        // resets them to 0.
        var movesB = 0
        var movesW = 0
        var timeDevice = 0.0
        var timeOpponent = 0.0
        moves.forEach { mov ->
            val moveSide = getTurnFromFenString(mov.fenStringBeforeTheMove)
            // keeps the hint tap count of the latest move of each side
            if (moveSide == Side.WHITE) {
                movesW = mov.hintTapCount ?: 0
            } else {
                movesB = mov.hintTapCount ?: 0
            }
            // Any move whose side is not the device side counts for the opponent.
            if (moveSide == devicePlayerSide) {
                devicePlayerGameData.moves += 1
                // The three flags are nullable Booleans; only true adds to a count, while null and
                // false add nothing.
                mov.moveGreenInOne?.let {
                    if (it) devicePlayerGameData.greenMoves += 1
                }
                mov.tapGreenInOne?.let {
                    if (it) devicePlayerGameData.greenTaps += 1
                }
                mov.isKeyMomentMove?.let {
                    if (it) devicePlayerGameData.keyMoments += 1
                }
                timeDevice += mov.moveResponseTime ?: 0.0
            } else {
                opponentPlayerGameData.moves += 1
                mov.moveGreenInOne?.let {
                    if (it) opponentPlayerGameData.greenMoves += 1
                }
                mov.tapGreenInOne?.let {
                    if (it) opponentPlayerGameData.greenTaps += 1
                }
                mov.isKeyMomentMove?.let {
                    if (it) opponentPlayerGameData.keyMoments += 1
                }
                timeOpponent += mov.moveResponseTime ?: 0.0
            }
        }
        // Checks come from each player's own move lists, not from the move history.
        devicePlayerGameData.checks = devicePlayer.checkMoves.size
        devicePlayerGameData.checked = devicePlayer.wasCheckedMove.size
        opponentPlayerGameData.checks = opponentPlayer.checkMoves.size
        opponentPlayerGameData.checked = opponentPlayer.wasCheckedMove.size
        // Both sides are computed up front and assigned by colour further down.
        val accuracyWhite = generateAnalysisAccuracy(Side.WHITE)
        val accuracyBlack = generateAnalysisAccuracy(Side.BLACK)
        // The tap ratio is the side's move count divided by the hint tap count of its latest move.
        // For example, a white device player with 20 moves whose last move had hintTapCount 4 gets
        // 5.0. A zero or null latest count gives 0.0.
        val tapRatioDevice: Double = if (devicePlayerSide == Side.WHITE) {
            if (movesW > 0)
                (devicePlayerGameData.moves.toDouble() / movesW)
            else 0.0
        } else {
            if (movesB > 0)
                (devicePlayerGameData.moves.toDouble() / movesB)
            else 0.0
        }
        val tapRatioOpponent = if (devicePlayerSide == Side.WHITE) {
            if (movesB > 0)
                (opponentPlayerGameData.moves.toDouble() / movesB)
            else 0.0
        } else {
            if (movesW > 0)
                (opponentPlayerGameData.moves.toDouble() / movesW)
            else 0.0
        }
        // Accuracy is assigned even when a side has no moves, so it can be NaN there. Speed and
        // tap ratio below are set only for a side that has at least one move.
        if (devicePlayerSide == Side.WHITE) {
            devicePlayerGameData.accuracy = accuracyWhite
            opponentPlayerGameData.accuracy = accuracyBlack
        } else {
            devicePlayerGameData.accuracy = accuracyBlack
            opponentPlayerGameData.accuracy = accuracyWhite
        }
        if (devicePlayerGameData.moves > 0) {
            devicePlayerGameData.speed = timeDevice / devicePlayerGameData.moves
            devicePlayerGameData.tapRatio = tapRatioDevice
        }
        if (opponentPlayerGameData.moves > 0) {
            opponentPlayerGameData.speed = timeOpponent / opponentPlayerGameData.moves
            opponentPlayerGameData.tapRatio = tapRatioOpponent
        }
        return GameStatistics(devicePlayerGameData, opponentPlayerGameData)
    }
    /**
     * Averages weighted move quality over one colour's moves. The weights are BEST 1, EXCELLENT
     * 0.9, GOOD 0.8, INACCURACY 0.3 and MISTAKE 0.1. Any other value, including null, adds 0 but
     * still counts in the divisor. For example, BEST, GOOD and MISTAKE give 1.9 / 3, about 0.633.
     */
    private fun generateAnalysisAccuracy(playerTurn: Side): Double {
        var accuracy = 0.0
        var allMoves = 0.0
        moves.forEach { mov ->
            if (getTurnFromFenString(mov.fenStringBeforeTheMove) == playerTurn) {
                allMoves += 1
                when (mov.moveQuality) {
                    MoveQualityMapping.BEST.ordinal -> accuracy += 1
                    MoveQualityMapping.EXCELLENT.ordinal -> accuracy += 0.9
                    MoveQualityMapping.GOOD.ordinal -> accuracy += 0.8
                    MoveQualityMapping.INACCURACY.ordinal -> accuracy += 0.3
                    MoveQualityMapping.MISTAKE.ordinal -> accuracy += 0.1
                }
            }
        }
        // With no moves for this colour, this is 0.0 / 0.0, which evaluates to NaN rather than
        // throwing.
        return accuracy / allMoves
    }

    /**
     * This function Generates GameData Analysis Records For Record Game Statistics Screen
     *
     * @return MoveQualityEvaluation Containing All Statistics Data Of Player with respect to recorded moves*/
    fun generateAnalysisDataForStatistics(): MoveQualityEvaluation {
        // The six slots are indexed by the moveQuality value, the same numbers that
        // generateAnalysisAccuracy compares with MoveQualityMapping ordinals.
        val opponentStats = arrayListOf(0, 0, 0, 0, 0, 0)
        val devicePlayerStats = arrayListOf(0, 0, 0, 0, 0, 0)
        moves.forEach { mov ->
            val move = mov.moveQuality ?: -1
            val moveSide = getTurnFromFenString(mov.fenStringBeforeTheMove)
            // Values outside 0 to 5 are dropped rather than counted or thrown on.
            if (move in 0 until devicePlayerStats.size) {
                if (moveSide == devicePlayer.side) {
                    devicePlayerStats[move] = devicePlayerStats[move] + 1
                } else opponentStats[move] = opponentStats[move] + 1
            }
        }
        // The opponent list is passed first and the device player's list second.
        return MoveQualityEvaluation(opponentStats, devicePlayerStats)
    }

    /**
     * This Function Return Side Of Player Whose Turn It Is From Fen String
     *
     * @param fen - Fen string
     * @return Side That Indicates The Turn*/
    private fun getTurnFromFenString(fen: String): Side {
        // Takes everything after the first space, which in a FEN is the side-to-move field. For
        // example, "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR b KQkq - 0 1" yields "b kqkq - 0
        // 1". With no space, indexOf is -1 and the whole string is kept. An empty string makes the
        // index below throw.
        val turnString = fen.substring(fen.indexOf(' ') + 1).lowercase(Locale.getDefault())
        // Only a leading 'w' means white; every other character, such as 'b' in the example above,
        // means black.
        return if (turnString[0] == 'w') Side.WHITE else Side.BLACK
    }

    /**
     * Computed on each read from selectedOpponentType.
     */
    val blePlayMode: BlePlayMode get() {
        // Because the when is exhaustive over the enum, adding an OpponentType constant stops this
        // from compiling until the new constant is mapped here.
        return when (this.selectedOpponentType) {
            OpponentType.AI -> BlePlayMode.PLAY_STOCKFISH_AI
            OpponentType.OTB -> BlePlayMode.PLAY_OTB
            // All online opponent types share the remote over-the-board mode.
            OpponentType.ChessUp, OpponentType.LiChess, OpponentType.ChessDotCom, -> BlePlayMode.PLAY_OTB_REMOTE
        }
    }
}
