/*
 * Describes one game setup and turns it into the byte packet for the board. The companion
 * factories fill the constructor for AI, over-the-board, remote and test games. bleData then reads
 * the fields in a fixed order, using the extension properties that encode play mode, side and hint
 * limit. The class is an immutable data class, so bleData rebuilds the array on each read.
 */
package com.zenlavia.chessup.ble.model

import com.zenlavia.chessup.ble.constants.BLEConstants
import com.ralraria.chessup.common.model.AssistanceLevel
import com.ralraria.chessup.common.model.EloLevelType
import com.ralraria.chessup.common.model.HintLimit
import com.ralraria.chessup.common.model.ble.BleNoLightMode
import com.ralraria.chessup.common.model.ble.BlePlayMode
import com.ralraria.chessup.common.model.ble.BlePostMoveHintMode
import com.github.bhlangonijr.chesslib.Side

data class BleGameSettings(
    internal val playMode: BlePlayMode,
    val whitePlayer: BlePlayer,
    val blackPlayer: BlePlayer,
    internal val devicePlayerSide: Side,
    internal val hintLimit: HintLimit,
    internal val testGameType: BleTestGameType? = null,
    internal val testGameSpeed: BleTestGameSpeed? = null,
    val blePostMoveHintMode: BlePostMoveHintMode = BlePostMoveHintMode.OFF,
    val bleNoLightMode: BleNoLightMode = BleNoLightMode.OFF
) {

    /**
     * Built fresh on every access. It holds an 11-byte head that starts with the command byte,
     * then the device side (plus test type and speed when both are set), then the post-move hint
     * and no-light bytes, for 14 or 16 bytes in all. Every factory below sets both test fields, so
     * their packets are 16 bytes.
     */
    internal val bleData: UByteArray
        get() {
            // Position matters, because each byte's offset depends on everything before it: play
            // mode is index 1, hint limit index 8, and the two remote bits indexes 9 and 10.
            val tempArray: UByteArray = ubyteArrayOf(
                BLEConstants.allGameSettings,
                playMode.bitValue.toUByte(),
                whitePlayer.playerType,
                whitePlayer.level,
                whitePlayer.lockMode,
                blackPlayer.playerType,
                blackPlayer.level,
                blackPlayer.lockMode,
                hintLimit.boardValue.toUByte(),
                whitePlayer.isRemotePlayerBit,
                blackPlayer.isRemotePlayerBit
            )

            var tempArraySecond = ubyteArrayOf(devicePlayerSide.bitValue.toUByte())

            // The test fields are sent only as a pair; if either is null, both are dropped and
            // this part stays at one byte.
            if (testGameType != null && testGameSpeed != null) {
                tempArraySecond =
                    ubyteArrayOf(devicePlayerSide.bitValue.toUByte(), testGameType.bitValue, testGameSpeed.bitValue)
            }

            // For example, forAIGame with aiSide BLACK gives device side 0 at index 11, the
            // AutoGame and 1000 ms bytes at 12 and 13, and the post-move hint and no-light bytes
            // at 14 and 15.
            return tempArray + tempArraySecond + ubyteArrayOf(blePostMoveHintMode.getBitValue(), bleNoLightMode.getBitValue())
        }

    fun getPlayer(side: Side): BlePlayer {
        return when (side) {
            Side.WHITE -> whitePlayer
            Side.BLACK -> blackPlayer
        }
    }

    companion object {
        /**
         * Puts the AI on aiSide and the human on the other side, and makes devicePlayerSide the
         * human's side. So aiSide BLACK gives a white Person, a black AI and side byte 0.
         */
        fun forAIGame(
            aiSide: Side,
            aiLevel: EloLevelType,
            humanAssistanceLevel: AssistanceLevel,
            hintLimit: HintLimit = HintLimit.INFINITY,
            blePostMoveHintMode: BlePostMoveHintMode = BlePostMoveHintMode.OFF,
            bleNoLightMode: BleNoLightMode = BleNoLightMode.OFF
        ): BleGameSettings =
            BleGameSettings(
                BlePlayMode.PLAY_STOCKFISH_AI,
                if (aiSide == Side.WHITE) BlePlayer.AI(
                    aiLevel,
                    true,
                    false
                ) else BlePlayer.Person(humanAssistanceLevel, true, false),
                if (aiSide == Side.WHITE) BlePlayer.Person(
                    humanAssistanceLevel,
                    true,
                    false
                ) else BlePlayer.AI(aiLevel, true, false),
                aiSide.flip(),
                hintLimit,
                testGameType = BleTestGameType.AutoGame,
                testGameSpeed = BleTestGameSpeed._1000ms,
                blePostMoveHintMode = blePostMoveHintMode,
                bleNoLightMode = bleNoLightMode
            )

        /**
         * Both sides are people, and the caller gives devicePlayerSide directly instead of having
         * it derived.
         */
        fun forOtbGame(
            devicePlayerSide: Side,
            whiteAssistanceLevel: AssistanceLevel,
            blackAssistanceLevel: AssistanceLevel,
            hintLimit: HintLimit = HintLimit.INFINITY,
            blePostMoveHintMode: BlePostMoveHintMode = BlePostMoveHintMode.OFF,
            bleNoLightMode: BleNoLightMode = BleNoLightMode.OFF
        ): BleGameSettings =
            BleGameSettings(
                BlePlayMode.PLAY_OTB,
                BlePlayer.Person(whiteAssistanceLevel, true, false),
                BlePlayer.Person(blackAssistanceLevel, true, false),
                devicePlayerSide,
                hintLimit,
                testGameType = BleTestGameType.AutoGame,
                testGameSpeed = BleTestGameSpeed._1000ms,
                blePostMoveHintMode = blePostMoveHintMode,
                bleNoLightMode = bleNoLightMode
            )

        /**
         * devicePlayerSide is the opposite of opponentSide, so opponent WHITE gives device BLACK,
         * byte 1. Each Person's second argument is true only on the side that is not opponentSide.
         */
        fun forRemoteGame(
            opponentSide: Side,
            whiteAssistanceLevel: AssistanceLevel,
            blackAssistanceLevel: AssistanceLevel,
            hintLimit: HintLimit = HintLimit.INFINITY,
            blePostMoveHintMode: BlePostMoveHintMode = BlePostMoveHintMode.OFF,
            bleNoLightMode: BleNoLightMode = BleNoLightMode.OFF
        ): BleGameSettings =
            BleGameSettings(
                BlePlayMode.PLAY_OTB_REMOTE,
                BlePlayer.Person(whiteAssistanceLevel, opponentSide == Side.BLACK, true),
                BlePlayer.Person(blackAssistanceLevel, opponentSide == Side.WHITE, true),
                opponentSide.flip(),
                hintLimit,
                testGameType = BleTestGameType.AutoGame,
                testGameSpeed = BleTestGameSpeed._1000ms,
                blePostMoveHintMode = blePostMoveHintMode,
                bleNoLightMode = bleNoLightMode
            )

        /**
         * Builds a REVIEW_MODE setup with both players at AssistanceLevel.ZERO and no hint cap. A
         * null remoteSide leaves both players non-remote; otherwise only the matching side is
         * copied with isRemotePlayer set.
         */
        fun forTest(
            devicePlayerSide: Side,
            gameType: BleTestGameType,
            gameSpeed: BleTestGameSpeed,
            remoteSide: Side?
        ): BleGameSettings {
            var whitePlayer = BlePlayer.Person(AssistanceLevel.ZERO, false, false)
            if (remoteSide == Side.WHITE) whitePlayer = (whitePlayer.copy(isRemotePlayer = true))

            var blackPlayer = BlePlayer.Person(AssistanceLevel.ZERO, false, false)
            if (remoteSide == Side.BLACK) blackPlayer = (blackPlayer.copy(isRemotePlayer = true))

            return BleGameSettings(
                BlePlayMode.REVIEW_MODE,
                whitePlayer,
                blackPlayer,
                devicePlayerSide,
                testGameType = gameType,
                testGameSpeed = gameSpeed,
                hintLimit = HintLimit.INFINITY,
                blePostMoveHintMode = BlePostMoveHintMode.OFF,
                bleNoLightMode = BleNoLightMode.OFF
            )
        }
    }
}
