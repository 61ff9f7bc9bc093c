/*
 * Flattens a player's profile fields, together with per-call game details, into a string-to-string
 * map. SocketAttributes builds one through toSocketAttributesProvider. createBaseAttributesMap
 * then merges the stored fields with its arguments, fixed flags and freshly obtained timestamp and
 * ID values.
 */
package com.ralraria.chessup.platform.game.data

import com.ralraria.chessup.common.model.GameSetup
import com.ralraria.chessup.common.model.GameTimerMode
import com.github.bhlangonijr.chesslib.Side

data class SocketAttributesProvider(
    val fName: String,
    val lName: String,
    val screenName: String?,
    val email: String,
    val userID: String,
    val auxID: String,
    val liChessID: String?,
    val skillLevel: Int?,
    val imageUrl: String?,
    val altImageUrl: String?,
    val country: String?,
    val authType: Int?,
    val deviceToken: String?
) {
    // Utility function to create a MutableMap with common attributes
    fun createBaseAttributesMap(
        isHostPlayer: Boolean = false,
        gameUniqueID: String = "",
        move: String = "",
        fenString: String = "",
        gameSetup: GameSetup? = null,
        timeRemainingMS: Long = 0L,
        blackTimeRemaining: Long = 0L,
        whiteTimeRemaining: Long = 0L,
    ): MutableMap<String, String> {
        // Null strings become empty, but a null skillLevel or authType becomes the text "null"
        // through toString. Millisecond clocks are turned into seconds, so 90500 gives "90.5".
        // chessColor is "w" only when gameSetup's deviceSide is WHITE and "b" otherwise, including
        // when gameSetup is null; timeFormatAndroid falls back to "0". gameTimerModeAndroid always
        // carries AUTO's ordinal. Each call builds a new map with fresh getTimestamp and
        // generateId results.
        return mutableMapOf(
            "fName" to this.fName,
            "lName" to this.lName,
            "screenName" to (this.screenName ?: ""),
            "email" to this.email,
            "userID" to this.userID,
            "auxID" to this.auxID,
            "liChessID" to (this.liChessID ?: ""),
            "skillLevelAndroid" to (this.skillLevel.toString()),
            "imageUrl" to (this.imageUrl ?: ""),
            "altImageUrl" to (this.altImageUrl ?: ""),
            "country" to (this.country ?: ""),
            "authTypeAndroid" to (this.authType.toString()),
            "deviceToken" to (this.deviceToken ?: ""),
            "timeCreated" to getTimestamp(),
            "isHostPlayerAndroid" to isHostPlayer.toString(),
            "gameUniqueID" to gameUniqueID,
            "isAppleAndroid" to "false",
            "internalPNSAndroid" to "true",
            "gameTimerModeAndroid" to GameTimerMode.AUTO.ordinal.toString(),
            "fenString" to fenString,
            "chessColor" to if (gameSetup?.deviceSide == Side.WHITE) "w" else "b",
            "activeTimeStamp" to getTimestamp(),
            "attributeID" to generateId(),
            "conversationSID" to "",
            "timeFormatAndroid" to (gameSetup?.selectedTimeVariant?.ordinal?.toString() ?: "0"),
            "move" to move,
            "timeRemaining" to (timeRemainingMS / 1000.0).toString(),
            "blackTimeRemaining" to (blackTimeRemaining / 1000.0).toString(),
            "whiteTimeRemaining" to (whiteTimeRemaining / 1000.0).toString(),
            "playModeAndroid" to "2",
        )
    }
}
