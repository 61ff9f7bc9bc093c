package com.ralraria.chessup.presentation.board

import com.zenlavia.chessup.ble.model.BleGameSettings
import com.ralraria.chessup.common.model.GameSetup
import com.ralraria.chessup.common.model.OpponentType

/**
 * With no else branch, a new OpponentType must be mapped here or this stops compiling.
 */
fun GameSetup.toBleGameSettings(): BleGameSettings = when (selectedOpponentType) {
    // The player takes the side opposite the device, hence the flip; AI games use one assistance
    // level.
    OpponentType.AI -> BleGameSettings.forAIGame(
        playerSide = deviceSide.flip(),
        difficultyLevel = difficultyLevel,
        assistanceLevel = assistanceLevel,
        hintLimit = hintLimit,
        postMoveHintMode = blePostMoveHintMode,
        noLightMode = bleNoLightMode,
    )
    OpponentType.OTB -> BleGameSettings.forOtbGame(
        deviceSide = deviceSide,
        whiteAssistanceLevel = whiteAssistanceLevel,
        blackAssistanceLevel = blackAssistanceLevel,
        hintLimit = hintLimit,
        postMoveHintMode = blePostMoveHintMode,
        noLightMode = bleNoLightMode,
    )
    // Remote games pass opponentSide, not deviceSide, as playerSide.
    OpponentType.ChessUp, OpponentType.LiChess, OpponentType.ChessDotCom -> BleGameSettings.forRemoteGame(
        playerSide = opponentSide,
        whiteAssistanceLevel = whiteAssistanceLevel,
        blackAssistanceLevel = blackAssistanceLevel,
        hintLimit = hintLimit,
        postMoveHintMode = blePostMoveHintMode,
        noLightMode = bleNoLightMode,
    )
}
