/*
 * Applies a new assistance level for the selected player's side when invoked. If the board's game
 * settings already hold a player for that side, only a Person player gets the new level, and the
 * player is then sent back as player settings; other player kinds are sent unchanged. Otherwise
 * full game settings are rebuilt from a copy of gameSetup and sent. Hints are then refreshed and
 * the remote game, if any, gets the level's ordinal.
 */
package com.ralraria.chessup.presentation.board

import com.ralraria.chessup.common.model.PlayerModel
import com.ralraria.chessup.model.UIEvent
import com.zenlavia.chessup.ble.model.BlePlayer

class AssistanceLevelAction(
    private val playerSelected: PlayerModel,
    private val viewModel: BoardViewModel,
    private val event: UIEvent
) {

    suspend operator fun invoke() {
        val side = playerSelected.side
        val player = viewModel.bleGameSettings?.getPlayer(side)

        if (player != null) {
            if (player is BlePlayer.Person) {
                // The event must be UIEvent.SetDevicePlayerAssistanceLevel, or this cast throws
                // ClassCastException.
                player.assistanceLevel = (event as UIEvent.SetDevicePlayerAssistanceLevel).newAssistanceLevel
            }
            viewModel.bleBoardRepository.sendPlayerSettings(side, player)
        } else {
            // The new level is passed as the first positional argument of gameSetup.copy.
            val newGameSettings = viewModel.gameSetup.copy((event as UIEvent.SetDevicePlayerAssistanceLevel).newAssistanceLevel).toBleGameSettings()
            viewModel.bleBoardRepository.sendGameSettings(newGameSettings)
        }
        viewModel.updateHints()

        viewModel.remoteGameRepository?.changeAssistanceLevel(
            (event as UIEvent.SetDevicePlayerAssistanceLevel).newAssistanceLevel.ordinal,
            viewModel.gameSetup
        )
    }
}
