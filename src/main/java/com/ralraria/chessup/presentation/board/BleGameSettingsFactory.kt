/*
 * Turns a game setup into BLE game settings by choosing one of three factory calls based on the
 * opponent type. Hint limit, post-move hint mode and no-light mode pass through unchanged in every
 * branch. Only the side and assistance-level arguments differ between branches.
 */
package com.ralraria.chessup.presentation.board

import com.zenlavia.chessup.ble.model.BleGameSettings
import com.ralraria.chessup.common.model.GameSetup
import com.ralraria.chessup.common.model.OpponentType

fun GameSetup.toBleGameSettings(): BleGameSettings = when (selectedOpponentType) {
    // The AI plays the side opposite the device, and only one human assistance level is passed.
    OpponentType.AI -> BleGameSettings.forAIGame(
        aiSide = deviceSide.flip(),
        aiLevel = difficultyLevel,
        humanAssistanceLevel = assistanceLevel,
        hintLimit = hintLimit,
        blePostMoveHintMode = blePostMoveHintMode,
        bleNoLightMode = bleNoLightMode,
    )
    // Over-the-board games keep the device's own side and pass separate assistance levels for
    // white and black.
    OpponentType.OTB -> BleGameSettings.forOtbGame(
        devicePlayerSide = deviceSide,
        whiteAssistanceLevel = whiteAssistanceLevel,
        blackAssistanceLevel = blackAssistanceLevel,
        hintLimit = hintLimit,
        blePostMoveHintMode = blePostMoveHintMode,
        bleNoLightMode = bleNoLightMode,
    )
    // Remote games pass opponentSide, not deviceSide.
    OpponentType.ChessUp, OpponentType.LiChess, OpponentType.ChessDotCom -> BleGameSettings.forRemoteGame(
        opponentSide = opponentSide,
        whiteAssistanceLevel = whiteAssistanceLevel,
        blackAssistanceLevel = blackAssistanceLevel,
        hintLimit = hintLimit,
        blePostMoveHintMode = blePostMoveHintMode,
        bleNoLightMode = bleNoLightMode,
    )
}
