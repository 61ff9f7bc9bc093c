package com.zenlavia.chessup.ble.model

import com.ralraria.chessup.common.model.AssistanceLevel
import com.ralraria.chessup.common.model.EloLevelType

sealed class BlePlayer(
    private val unlock: Boolean,
    private val isRemotePlayer: Boolean,
) {
    /**
     * Inverted relative to isRemotePlayerBit: unlock true sends 0, false sends 1.
     */
    internal val lockMode: UByte
        get() = if (unlock) 0u else 1u
    internal val isRemotePlayerBit: UByte
        get() = if (isRemotePlayer) 1u else 0u

    /**
     * Type byte is 0 for Person and 1 for AI; getLevel then carries the assistance or Elo level
     * byte.
     */
    internal abstract fun getPlayerType(): UByte
    internal abstract fun getLevel(): UByte

    data class AI(
        val aiLevel: EloLevelType,
        val unlock: Boolean,
        val isRemotePlayer: Boolean,
    ): BlePlayer(unlock, isRemotePlayer) {
        override fun getPlayerType(): UByte = 1u
        override fun getLevel(): UByte = aiLevel.bitVersion
    }

    data class Person(
        var assistanceLevel: AssistanceLevel,
        val unlock: Boolean,
        val isRemotePlayer: Boolean,
    ): BlePlayer(unlock, isRemotePlayer) {
        override fun getPlayerType(): UByte = 0u
        override fun getLevel(): UByte = assistanceLevel.bitVersion
    }
}
