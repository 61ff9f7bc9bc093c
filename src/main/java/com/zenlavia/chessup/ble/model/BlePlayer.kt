/*
 * Models a player for the board link as an engine or a person. The shared flags become bits here,
 * and each variant supplies its own type code and a level byte taken from its Elo or assistance
 * setting.
 */
package com.zenlavia.chessup.ble.model

import com.ralraria.chessup.common.model.AssistanceLevel
import com.ralraria.chessup.common.model.EloLevelType

sealed class BlePlayer(
    private val unlock: Boolean,
    private val isRemotePlayer: Boolean,
) {
    /**
     * This bit is inverted: an unlocked player sends 0 and a locked one sends 1.
     */
    internal val lockMode: UByte
        get() = if (unlock) 0u else 1u
    internal val isRemotePlayerBit: UByte
        get() = if (isRemotePlayer) 1u else 0u

    internal abstract val playerType: UByte
    internal abstract val level: UByte

    data class AI(
        val aiLevel: EloLevelType,
        val unlock: Boolean,
        val isRemotePlayer: Boolean,
    ): BlePlayer(unlock, isRemotePlayer) {
        override val playerType: UByte get() = 1u
        override val level: UByte get() = aiLevel.bitVersion
    }

    data class Person(
        var assistanceLevel: AssistanceLevel,
        val unlock: Boolean,
        val isRemotePlayer: Boolean,
    ): BlePlayer(unlock, isRemotePlayer) {
        override val playerType: UByte get() = 0u
        override val level: UByte get() = assistanceLevel.bitVersion
    }
}
