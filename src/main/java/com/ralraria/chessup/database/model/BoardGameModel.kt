/*
 * Holds one chess game's saved state (moves, take-backs, current and starting FEN, both players,
 * time control, hint limit, ELO level and outcome) and turns it into a GameModel with toGameModel,
 * which copies every property across by name.
 */
package com.ralraria.chessup.database.model

import com.ralraria.chessup.common.model.EloLevelType
import com.ralraria.chessup.common.model.GameResult
import com.ralraria.chessup.common.model.HintLimit
import com.ralraria.chessup.common.model.MoveHistoryItem
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.PlayerModel
import com.ralraria.chessup.common.model.TakeBackData
import com.ralraria.chessup.common.model.TimeVariant

/**
 * The outcome fields and gameResult default to null for games that have no result yet; gameIDMap
 * is the only var and starts with five keys, each mapped to an empty string.
 */
data class BoardGameModel(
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
    val isAnalyzed: Boolean? = false,
    var gameIDMap: Map<String, String> = mapOf(
        "uniqueID" to "",
        "shortID" to "",
        "creationTimeStamp" to "",
        "boardSerial" to "",
        "gameUrl" to "",
    ),
    val startFen: String,
) {
    /**
     * Each argument is named, so the order of parameters in GameModel does not matter; gameIDMap
     * is passed as its current map, so reassigning it after this call does not change the returned
     * model.
     */
    fun toGameModel(): GameModel = GameModel(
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
        gameID = gameID,
        startFen = startFen,
        isAnalyzed = isAnalyzed,
        gameIDMap = gameIDMap
    )
}
