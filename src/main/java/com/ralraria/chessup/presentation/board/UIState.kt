package com.ralraria.chessup.presentation.board

import com.ralraria.chessup.ResourceProvider
import com.ralraria.chessup.common.data.AppSession
import com.ralraria.chessup.common.model.AssistanceLevel
import com.ralraria.chessup.common.model.GameSetup
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.PlayerModel
import com.ralraria.chessup.common.model.PlayerType
import com.ralraria.chessup.database.model.ECOEntity
import com.ralraria.chessup.game.R
import com.github.bhlangonijr.chesslib.Piece
import com.github.bhlangonijr.chesslib.Side

data class UIState(
    val loading: Boolean = false,
    val gameStatus: GameStatus = GameStatus.InProgress,
    val currentSide: Side = Side.WHITE,
    val deviceSide: Side = Side.WHITE,
    val rotateBoard: Boolean,
    val whiteCaptures: List<Piece> = emptyList(),
    val blackCaptures: List<Piece> = emptyList(),
    val whitePlayer: PlayerModel,
    val blackPlayer: PlayerModel,
    val movePredictionEnabled: Boolean = false,
    val isFenStringSubmissionEnabled: Boolean,
    val isAssistanceLevelChangeEnabled: Boolean,
    var isGameAbortable: Boolean = true,
    val abortedGameSide: Side? = null,
    val movePredictionUndo: Boolean = false,
    val currentlyInBook: Boolean = false,
    val movePredictionMovingPieces: Boolean = false,
    val openingName: String? = null,
    val opening: ECOEntity? = null
) {
    val devicePlayer: PlayerModel
        get() = when (deviceSide) {
            Side.WHITE -> whitePlayer
            Side.BLACK -> blackPlayer
        }

    val opponentPlayer: PlayerModel
        get() = when (deviceSide) {
            Side.WHITE -> blackPlayer
            Side.BLACK -> whitePlayer
        }

    /**
     * The player to change is found by comparing each side with devicePlayer, and the other side
     * is returned as it was.
     */
    fun modifyDevicePlayer(modifier: (PlayerModel) -> PlayerModel) = this.copy(
        whitePlayer = if (whitePlayer == devicePlayer) modifier(whitePlayer) else whitePlayer,
        blackPlayer = if (blackPlayer == devicePlayer) modifier(blackPlayer) else blackPlayer
    )

    fun modifyOpponentPlayer(modifier: (PlayerModel) -> PlayerModel) = this.copy(
        whitePlayer = if (whitePlayer == opponentPlayer) modifier(whitePlayer) else whitePlayer,
        blackPlayer = if (blackPlayer == opponentPlayer) modifier(blackPlayer) else blackPlayer
    )

    fun setDevicePlayerAssistanceLevel(assistanceLevel: AssistanceLevel) = modifyDevicePlayer {
        it.copy(assistanceLevel = assistanceLevel)
    }

    /**
     * Setting an assistance level makes the opponent a human, so any AI eloLevel is dropped.
     */
    fun setOpponentPlayerAssistanceLevel(assistanceLevel: AssistanceLevel) = modifyOpponentPlayer {
        it.copy(assistanceLevel = assistanceLevel, eloLevel = null, playerType = PlayerType.HUMAN)
    }

    fun setAIOpponentPlayerAssistanceLevel(assistanceLevel: Int) = modifyOpponentPlayer {
        // Switches the opponent to AI. The level is scaled by 100 into eloLevel (8 gives 800), and
        // assistanceLevel is cleared so only the Elo setting applies.
        it.copy(assistanceLevel = null, eloLevel = assistanceLevel * 100, playerType = PlayerType.AI)
    }

    companion object {
        fun fromGameSetup(gameSetup: GameSetup, resourceProvider: ResourceProvider): UIState {
            val youName = resourceProvider.getString(R.string.you)
            val devicePlayerModel = PlayerModel(
                youName,
                playerAvatar = AppSession.user?.avatar,
                assistanceLevel = gameSetup.assistanceLevel,
                side = gameSetup.deviceSide,
                hintLimit = gameSetup.hintLimit,
                hintCount = gameSetup.hintLimit.hintCount,
                timeRemaining = gameSetup.selectedTimeVariant.timeMs,
                playerRating = gameSetup.devicePlayerRating,
                playerType = PlayerType.HUMAN
            )
            // A remote opponent's display name wins over the opponent type. Types other than AI
            // and OTB with no remote name get an empty name.
            val opponentName = when {
                gameSetup.remoteGame?.remoteOpponentDisplayName != null -> gameSetup.remoteGame?.remoteOpponentDisplayName
                gameSetup.selectedOpponentType == OpponentType.AI -> resourceProvider.getString(R.string.ai)
                gameSetup.selectedOpponentType == OpponentType.OTB -> resourceProvider.getString(R.string.someone)
                else -> ""
            }
            val opponentAvatar = gameSetup.remoteGame?.remoteOpponentAvatar
            // Both players share the setup's hint limit and time control. eloLevel is set only for
            // AI opponents; eloRating comes from playerRating either way.
            val opponentPlayerModel = PlayerModel(
                opponentName,
                playerAvatar = opponentAvatar,
                assistanceLevel = gameSetup.opponentAssistanceLevel,
                side = gameSetup.opponentSide,
                hintLimit = gameSetup.hintLimit,
                hintCount = gameSetup.hintLimit.hintCount,
                timeRemaining = gameSetup.selectedTimeVariant.timeMs,
                eloLevel = if (gameSetup.selectedOpponentType == OpponentType.AI)
                    gameSetup.difficultyLevel.eloLevel else null,
                playerRating = gameSetup.playerRating,
                playerType = if (gameSetup.selectedOpponentType == OpponentType.AI)
                    PlayerType.AI else PlayerType.HUMAN,
            )
            // The device player goes on deviceSide and the opponent on the other side, so exactly
            // one model fills each colour.
            return UIState(
                whitePlayer = if (gameSetup.deviceSide == Side.WHITE) devicePlayerModel else opponentPlayerModel,
                blackPlayer = if (gameSetup.deviceSide == Side.BLACK) devicePlayerModel else opponentPlayerModel,
                rotateBoard = gameSetup.deviceSide == Side.WHITE,
                deviceSide = gameSetup.deviceSide,
                isAssistanceLevelChangeEnabled = gameSetup.selectedOpponentType != OpponentType.LiChess && gameSetup.selectedOpponentType != OpponentType.ChessDotCom,
                isFenStringSubmissionEnabled = !gameSetup.isRemoteGame,
            )
        }
    }
}
