/*
 * Holds a game's moves, take-backs, current and starting FEN, both players, opponent type, time,
 * hint and Elo settings, outcome codes and result, together with a save-attempt count and a
 * board-game flag. toGameModel copies most of these fields into a GameModel.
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
 * gameIDMap is the only var, so it can be reassigned after construction. Its default has the keys
 * uniqueID, shortID, creationTimeStamp, boardSerial and gameUrl.
 */
data class FailedSaveGameModel(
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
  var gameIDMap: Map<String, String> = mapOf("uniqueID" to "", "shortID" to "", "creationTimeStamp" to "", "boardSerial" to "", "gameUrl" to ""),
  val startFen: String,
  val saveAttempts: Int = 0,
  val isAnalyzed: Boolean? = false,
  val boardGame: Boolean = false
){

  fun toGameModel(): GameModel {
    // gameID, saveAttempts and boardGame are not passed on. gameIDMap goes as its current
    // reference, so a later reassignment here does not reach the returned model.
    return GameModel(moves = moves, takeBacks = takeBacks, fenString = fenString, selectedOpponentType = selectedOpponentType, devicePlayer = devicePlayer, opponentPlayer = opponentPlayer, timeVariant = timeVariant, hintLimit = hintLimit, eloLevelType = eloLevelType, timeStamp = timeStamp, playerGameOutCome= playerGameOutCome,  oneWordGameOutCome = oneWordGameOutCome, gameResult = gameResult, startFen = startFen,  isAnalyzed = isAnalyzed, gameIDMap = gameIDMap)
  }
}
