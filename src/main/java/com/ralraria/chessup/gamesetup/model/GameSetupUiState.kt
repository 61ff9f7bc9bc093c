/*
 * Holds the game setup screen's choices as one data class value. Every setting has a default
 * except the remote opponent list and the selected opponent index, which callers must supply.
 */
package com.ralraria.chessup.gamesetup.model

import com.ralraria.chessup.common.model.AssistanceLevel
import com.ralraria.chessup.common.model.EloLevelType
import com.ralraria.chessup.common.model.HintLimit
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.TimeVariant
import com.ralraria.chessup.common.model.ble.BleNoLightMode
import com.ralraria.chessup.common.model.ble.BlePostMoveHintMode
import com.ralraria.chessup.gamesetup.RemoteOpponentUiModel

/**
 * As a data class, its equality and copy cover every constructor field, including the three var
 * fields. Unlike the rest, those var fields can be reassigned on an existing instance, so changing
 * one does not create a new state value.
 */
data class GameSetupUiState(
    val assistanceLevel: AssistanceLevel = AssistanceLevel.ONE,
    val hintLimit: HintLimit = HintLimit.INFINITY,
    val selectedSide: Side = Side.WHITE,
    val selectedTimeVariant: TimeVariant = TimeVariant.NONE,
    val selectedOpponentType: OpponentType = OpponentType.AI,
    val remoteOpponents: List<RemoteOpponentUiModel>,
    val selectedRemoteOpponentIndex: Int?,
    val opponentAssistanceLevel: AssistanceLevel = AssistanceLevel.ONE,
    val difficultyLevel: EloLevelType = EloLevelType.Default,
    val gameStartEnabled: Boolean = true,
    val ratedGame: Boolean = false,
    val liveAnalysis: Boolean = false,
    var hintLimitDefaultVisibility: Boolean = false,
    var ecoPlaybackOpening: String = "",
    var ecoPlaybackOpeningPgn: String = "",
    val blePostMoveHintMode: BlePostMoveHintMode = BlePostMoveHintMode.OFF,
    val bleNoLightMode: BleNoLightMode = BleNoLightMode.OFF,
)
