/*
 * Builds the key-value content of socket game messages. A SocketAttributesProvider supplies the
 * base player attributes map, and createSocketMessageContent adds the message type, a timestamp,
 * conversation ids and optional game-setup fields to it. ProfileEntity and FriendDetail map onto a
 * provider field by field, so both give base maps with the same keys.
 */
package com.ralraria.chessup.platform.game.data

import com.ralraria.chessup.common.model.FriendDetail
import com.ralraria.chessup.common.model.GameSetup
import com.ralraria.chessup.common.model.ProfileEntity
import com.ralraria.utils.removeDashes
import java.util.Locale
import java.util.UUID

private const val PLAY_MODE = "2"

/**
 * Milliseconds divided by 1000.0 give seconds with a fraction; Double.toString prints values this
 * large in exponent form, e.g. 1700000000500 ms gives "1.7000000005E9".
 */
fun getTimestamp(): String = (System.currentTimeMillis() / 1000.0).toString()

/**
 * Random UUID string passed through removeDashes, used as the game id.
 */
fun generateId(): String = UUID.randomUUID().toString().removeDashes()

fun createSocketMessageContent(
    attributes: SocketAttributesProvider,
    messageType: MessageType,
    conversationSID: String,
    move: String = "",
    fenString: String = "",
    gameSetup: GameSetup? = null,
    attributeId: String? = null,
    timeCreated: String? = null,
    changedAssistance: Int? = null,
    timeRemainingMS: Long = 0,
    blackTimeRemaining: Long = 0,
    whiteTimeRemaining: Long = 0,
    turn: String? = null,
): Map<String, Any> {
    return (attributes.createBaseAttributesMap(
        isHostPlayer = gameSetup != null,
        fenString = fenString,
        move = move,
        gameUniqueID = gameSetup?.let {
            generateId()
        } ?: "",
        gameSetup = gameSetup,
        timeRemainingMS = timeRemainingMS,
        blackTimeRemaining = blackTimeRemaining,
        whiteTimeRemaining = whiteTimeRemaining,
    ) as MutableMap<String, Any>)
        .apply {
            // Sent as the enum ordinal, so the value depends on MessageType's declaration order.
            this["messageType"] = messageType.ordinal
            this["activeTimeStamp"] = getTimestamp()
            this["conversationSID"] = conversationSID
            // Optional keys are added only for non-null arguments and are otherwise left out.
            attributeId?.also { this["attributeID"] = it }
            timeCreated?.also { this["timeCreated"] = it }
            changedAssistance?.also { this["changedAssistance"] = it }
            gameSetup?.hostAssistance?.also { this["hostAssistance"] = it.ordinal }
            gameSetup?.hostAssistance?.also { this["opponentAssistance"] = it.ordinal }
            gameSetup?.hintLimit?.also { this["hintLimit"] = it.ordinal }
            // The conversation id goes under both "conversationSID" and "sid".
            this["sid"] = conversationSID
            // A null or empty turn adds no key; "black" in any letter case gives "b", any other
            // value "w".
            turn?.takeIf { it.isNotEmpty() }?.also {
                this["turn"] = if (turn.uppercase(Locale.ROOT) == "BLACK") "b" else if (turn.uppercase(Locale.ROOT) == "WHITE")  "w" else "w"
            }
        }
}

fun ProfileEntity.getSocketAttributesMap(): Map<String, String> = this.toSocketAttributesProvider().createBaseAttributesMap()

fun ProfileEntity.toSocketAttributesProvider() = SocketAttributesProvider(
    fName = firstName,
    lName = lastName,
    screenName = screenName,
    email = email,
    userID = userID,
    auxID = auxID,
    liChessID = liChessID,
    skillLevel = skillLevel,
    imageUrl = userPictureUrl,
    altImageUrl = userAltPicUrl,
    country = country,
    authType = authType,
    deviceToken = deviceToken
)

fun FriendDetail.getSocketAttributesMap(): Map<String, String> = this.toSocketAttributesProvider().createBaseAttributesMap()

fun FriendDetail.toSocketAttributesProvider() = SocketAttributesProvider(
    fName = firstName,
    lName = lastName,
    screenName = screenName,
    email = email,
    userID = userID,
    auxID = auxID,
    liChessID = liChessID,
    skillLevel = skillLevel,
    imageUrl = userPictureUrl,
    altImageUrl = userAltPicUrl,
    country = country,
    authType = authType,
    deviceToken = deviceToken
)
