/*
 * Turns socket payloads (JSON arrays, JSON objects or maps) into SocketAttributes, FriendDetail, a
 * turn string or a TimeUpdate. Connected-user arrays, single users, maps and Socket.IO responses
 * all lead into the JSONObject overload of parseSocketUserAttributes, each supplying its own
 * socket id. Enum-typed fields are read as an ordinal: an integer under the plain key first, else
 * a numeric string under the key with an "Android" suffix. The timer parsers read remaining-time
 * strings and a one-letter turn flag separately from the user attributes.
 */
package com.ralraria.chessup.platform.game

import android.util.Log

import com.ralraria.chessup.common.model.FriendDetail
import com.ralraria.chessup.common.model.GameTimerMode
import com.ralraria.chessup.common.model.TimeVariant
import com.ralraria.chessup.platform.game.data.MessageType
import com.ralraria.chessup.platform.game.data.SocketAttributes
import com.ralraria.game.remote.TimeUpdate
import com.ralraria.game.remote.TimerUpdateType
import com.ralraria.utils.getIntOrNull
import com.ralraria.utils.getStringOrDefault

import java.util.Locale

import kotlin.math.roundToLong

import org.json.JSONArray
import org.json.JSONObject

/**
 * Appended to a key to find the string-valued fallback copy of a numeric field.
 */
private const val SOCKET_ANDROID_KEY_POSTFIX = "Android"
private const val WHITE_TIME_VALUE = "whiteTimeRemaining"
private const val BLACK_TIME_VALUE = "blackTimeRemaining"
private const val CURRENT_TURN = "turn"

/**
 * Finds an integer under key, else parses the string under key plus the Android suffix, then picks
 * the enum constant at that ordinal; for example "2" gives the third constant, while a negative,
 * too-large or non-numeric value gives null.
 */
private inline fun <reified E : Enum<E>> JSONObject.getEnumValue(key: String): E? {
    var value: E? = null
    var valueInInt = getIntOrNull(key)
    if (valueInInt == null) {
        valueInInt = getStringOrDefault(key + SOCKET_ANDROID_KEY_POSTFIX, "").toIntOrNull()
    }
    valueInInt?.let {
        value = E::class.java.enumConstants?.getOrNull(it)
    }
    return value
}

fun JSONArray.parseConnectedSocketUsers(): List<SocketAttributes> {
    val result = mutableListOf<SocketAttributes>()

    val len = length()
    for (i in 0 until len) {
        result.add(
            getJSONObject(i).parseConnectedSocketUser(),
        )
    }

    return result
}

/**
 * getJSONObject and getString throw JSONException when "user", "userSocketID" or "participant" is
 * absent, so one bad element aborts parseConnectedSocketUsers.
 */
fun JSONObject.parseConnectedSocketUser(): SocketAttributes {
    val user = getJSONObject("user")
    val socketId = user.getString("userSocketID")
    return user.getJSONObject("participant")
        .parseSocketUserAttributes(socketId)
}

/**
 * Missing string fields become an empty string, and the time fields become "0.0". Missing numeric
 * fields become null.
 */
fun JSONObject.parseSocketUserAttributes(socketId: String): SocketAttributes {
    val identity = getStringOrDefault("identity", "")
    val fname = getStringOrDefault("fName", "")
    val lname = getStringOrDefault("lName", "")
    val screenName = getStringOrDefault("screenName", "")
    val email = getStringOrDefault("email", "")
    // The key actually looked up is "userid", and JSONObject keys are case-sensitive.
    val userId = getStringOrDefault("userID".lowercase(Locale.ROOT), "") // Note: lowercase UID
    val auxId = getStringOrDefault("auxID", "")
    val liChessId = getStringOrDefault("liChessID", "")
    val skillLevel = getIntOrNull("skillLevel") ?: getIntOrNull("skillLevelAndroid")
    val imageUrl = getStringOrDefault("imageUrl", "")

    val altImageUrl = getStringOrDefault("altImageUrl", "")
    val country = getStringOrDefault("country", "")
    val authType = getIntOrNull("authType") ?: getIntOrNull("authTypeAndroid")
    val deviceToken = getStringOrDefault("deviceToken", "")
    val attributeId = getStringOrDefault("attributeID", "")
    val move = getStringOrDefault("move", "")
    val mode = getIntOrNull("gameTimerMode")
        ?: getStringOrDefault("gameTimerModeAndroid", "").toIntOrNull()
    // Ordinal lookup: mode 1 selects the second GameTimerMode constant, and an out-of-range mode
    // yields null rather than throwing.
    val gameTimerMode = mode?.let { GameTimerMode.values().getOrNull(it) }
    val time = getIntOrNull("timeFormat") ?: getStringOrDefault("timeFormatAndroid", "").toIntOrNull()
    val timeFormat = time?.let { TimeVariant.values().getOrNull(it) }
    val chessColor = getStringOrDefault("chessColor", "")
    // Times stay as strings here; only parseSocketTimerResponse converts them to numbers.
    val timeRemaining = getStringOrDefault("timeRemaining", "0.0")

    val whiteTimeRemaining = getStringOrDefault(WHITE_TIME_VALUE, "0.0")
    val blackTimeRemaining = getStringOrDefault(BLACK_TIME_VALUE, "0.0")
    val gameUniqueId = getStringOrDefault("gameUniqueID", "")
    val fenMoveString = getStringOrDefault("fenString", "")
    val type =  getIntOrNull("messageType") ?: getStringOrDefault("messageTypeAndroid", "").toIntOrNull()
    val messageType = type?.let { MessageType.values().getOrNull(it) }

    val changedAssistance = getIntOrNull("changedAssistance")
    val hostAssistance = getIntOrNull("hostAssistance")
    val hintLimit = getIntOrNull("hintLimit")

    return SocketAttributes(
        identity = identity,
        fName = fname,
        lName = lname,
        screenName = screenName,
        email = email,
        userID = userId,
        auxID = auxId,
        liChessID = liChessId,
        skillLevel = skillLevel,
        imageUrl = imageUrl,
        altImageUrl = altImageUrl,
        country = country,
        authType = authType,
        deviceToken = deviceToken,
        userSocketID = socketId,
        attributeID = attributeId,
        move = move,
        hostAssistance = hostAssistance,
        hintLimit = hintLimit,
        changedAssistance = changedAssistance,
        gameTimerMode = gameTimerMode,
        timeFormat = timeFormat,
        chessColor = chessColor,
        timeRemaining = timeRemaining,
        whiteTimeRemaining = whiteTimeRemaining,
        blackTimeRemaining = blackTimeRemaining,
        fenString = fenMoveString,
        gameUniqueID = gameUniqueId,
        messageType = messageType,
    )
}

/**
 * A map carries no socket id, so userSocketID is set to an empty string.
 */
fun Map<String, Any?>.parseSocketUserAttributes(): SocketAttributes = JSONObject(this).parseSocketUserAttributes("")

fun Map<String, Any?>.parseSocketUserAttributesToFriendDetail(): FriendDetail = parseSocketUserAttributes().toFriendDetail()

/**
 * The attributes sit two levels deep under content.content. The sender in "from" is used as the
 * socket id.
 */
fun JSONObject.parseSocketIOAttributesResponse(): SocketAttributes {
    val notificationId = getString("from")
    val content = getJSONObject("content")
        .getJSONObject("content")
    return content.parseSocketUserAttributes(notificationId)
}

/**
 * The time values are read but discarded; only the turn matters. It returns null when "turn" is
 * absent.
 */
fun JSONObject.parseSocketTimeGameEndResponse(): String? {
    var currentTurn: String? = null
    if (has(WHITE_TIME_VALUE)) {
        getString(WHITE_TIME_VALUE)
    }
    if (has(BLACK_TIME_VALUE)) {
        getString(BLACK_TIME_VALUE)
    }

    if (has(CURRENT_TURN)) {
        val turnFlag = getString(CURRENT_TURN)
        // Unknown turn flags are returned unchanged
        currentTurn = if (turnFlag == "w") {
            "BLACK"
        } else if (turnFlag == "b") {
            "WHITE"
        } else {
            turnFlag
        }
    }


    return currentTurn
}

/**
 * Each time is converted from a seconds string to milliseconds. For example, "12.3456" becomes
 * 12345.6, which rounds to 12346. A missing key keeps -1, a non-numeric string gives null, and a
 * thrown exception is logged and leaves -1.
 */
fun JSONObject.parseSocketTimerResponse(messageType: MessageType): TimeUpdate {
    var whiteTimeRemaining: Long? = -1
    var blackTimeRemaining: Long? = -1
    var turnFlag: String? = null
    var currentTurn: String? = null

    val hasWhiteTime = has(WHITE_TIME_VALUE)
    if (hasWhiteTime) {
        try {
            whiteTimeRemaining = getString(WHITE_TIME_VALUE).toDoubleOrNull()?.times(1000)?.roundToLong()
        } catch (e: Exception) {
            Log.d("", "Invalid value for white timer")
        }
    }

    if (has(BLACK_TIME_VALUE)) {
        try {
            blackTimeRemaining = getString(BLACK_TIME_VALUE).toDoubleOrNull()?.times(1000)?.roundToLong()
        } catch (e: Exception) {
            Log.d("", "Invalid value for black timer")
        }
    }

    if (has(CURRENT_TURN)) {
        turnFlag = getString(CURRENT_TURN)
        // Unlike the end-game parser, an unrecognised flag gives a null currentTurn, while
        // turnFlag still keeps the raw value.
        currentTurn = if (turnFlag == "w") {
            "BLACK"
        } else if (turnFlag == "b") {
            "WHITE"
        } else {
            null
        }
    }

    // Only TimeSync keeps its own update type; every other message type is reported as
    // TimeEndGame.
    val timerUpdateType = when (messageType) {
        MessageType.TimeSync -> {
            TimerUpdateType.TimeSync
        }

        else -> {
            TimerUpdateType.TimeEndGame
        }
    }
    // Arguments are passed by position, so their order must match the TimeUpdate constructor.
    return TimeUpdate(
        whiteTimeRemaining,
        blackTimeRemaining,
        turnFlag,
        currentTurn,
        timerUpdateType,
    )
}
