package com.ralraria.chessup.ui.main.play

import com.ralraria.chessup.common.model.AssistanceLevel
import com.ralraria.chessup.common.model.GameSetup
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.PlayerType
import com.ralraria.chessup.common.model.RemoteGame
import com.ralraria.chessup.database.model.GameModel

/**
 * Rebuilds a setup from a stored game. A null device assistance level becomes ZERO. Only ChessUp,
 * LiChess and ChessDotCom opponents get a RemoteGame, with a missing name sent as empty. The
 * position always restarts from the standard initial FEN, with moves carried separately.
 */
private fun GameModel.toGameSetup() = GameSetup(
        assistanceLevel = this.devicePlayer.assistanceLevel ?: AssistanceLevel.ZERO,
        hintLimit = hintLimit,
        side = this.devicePlayer.side,
        timeVariant = timeVariant,
        opponentType =  when(opponentPlayer.playerType){
            // The when is an expression, so every PlayerType must be mapped here or this stops
            // compiling.
            PlayerType.AI -> OpponentType.AI
            PlayerType.HUMAN -> OpponentType.OTB
        },
        deviceElo =this.devicePlayer.playerRating,
        opponentElo = this.opponentPlayer.playerRating,
        remoteGame = if(this.selectedOpponentType == OpponentType.ChessUp || this.selectedOpponentType == OpponentType.LiChess || this.selectedOpponentType == OpponentType.ChessDotCom) RemoteGame(
            aiGame = false,
            "",
            opponentImage = this.opponentPlayer.playerAvatar,
            opponentName = this.opponentPlayer.playerName ?: "",
            opponentElo = this.opponentPlayer.playerRating
        ) else null,
        fen = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1",
        moves = this.moves,
        opponentLevel = this.opponentPlayer.assistanceLevel,
        takeBacks = this.takeBacks,
        eloLevelType = this.eloLevelType,
        gameResult = this.gameResult,
        gameID = this.gameIDMap,
        isAnalyzed = isAnalyzed
    )
