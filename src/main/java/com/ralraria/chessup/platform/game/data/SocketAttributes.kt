/*
 * Holds a user's identity plus optional game state as one immutable record. It converts that
 * record three ways: into the FriendDetail and FriendEntity models, into a
 * SocketAttributesProvider that produces the flat string map, and, through the ProfileEntity
 * extension, out of a stored profile given a socket ID.
 */
package com.ralraria.chessup.platform.game.data

import com.ralraria.chessup.common.model.FriendDetail
import com.ralraria.chessup.common.model.FriendEntity
import com.ralraria.chessup.common.model.GameTimerMode
import com.ralraria.chessup.common.model.ProfileEntity
import com.ralraria.chessup.common.model.TimeVariant
import com.ralraria.utils.nullIfEmpty

/**
 * Game-state fields default to empty strings, zero or null, so an identity-only instance can be
 * built; messageType has no default and must always be passed, even as null.
 */
data class SocketAttributes(
    val identity: String,
    val fName: String,

    val lName: String,
    val screenName: String,
    val email: String,
    val userID: String,
    val auxID: String,
    val liChessID: String,
    val skillLevel: Int?,

    val imageUrl: String,
    val altImageUrl: String,
    val country: String,
    val authType: Int?,
    val deviceToken: String,
    val userSocketID: String,
    val conversationSID: String = "",

    val activeTimeStamp: String = "",
    val attributeID: String = "",
    val move: String = "",
    val opponentAssistance: Int = 0,

    val hostAssistance: Int? = 0,
    val hintLimit: Int? = 0,
    val changedAssistance: Int? = null,

    val gameTimerMode: GameTimerMode? = null,
    val timeFormat: TimeVariant? = null,

    val chessColor: String = "",
    val timeRemaining: String = "",
    val whiteTimeRemaining: String = "",
    val blackTimeRemaining: String = "",
    val gameUniqueID: String = "",
    val fenString: String = "",

    val messageType: MessageType?
) {
    fun toFriendDetail(): FriendDetail {
        // Arguments are positional, so their order must follow FriendDetail's constructor; the two
        // false flags and two empty strings fill slots this record does not hold.
        return FriendDetail(
            identity,
            fName,
            lName,
            screenName,
            email,
            userID,
            liChessID,
            auxID,
            country,
            authType,
            skillLevel,
            imageUrl,
            altImageUrl,
            false,
            false,
            "",
            conversationSID,
            "",
            deviceToken,
            activeTimeStamp,
        )
    }

    fun toFriendEntity() = FriendEntity(this.toFriendDetail())

    /**
     * Only identity fields reach the map, while this record's move, fenString, gameUniqueID and
     * clocks are dropped for createBaseAttributesMap defaults, so chessColor comes out "b" and
     * every time "0.0".
     */
    fun getSocketAttributes(): Map<String, String> {
        return this.toSocketAttributesProvider().createBaseAttributesMap()
    }

    internal fun toSocketAttributesProvider(): SocketAttributesProvider {
        return SocketAttributesProvider(
            fName = fName,
            lName = lName,
            screenName = screenName,
            email = email,
            userID = userID,
            auxID = auxID,
            liChessID = liChessID,
            skillLevel = skillLevel,
            imageUrl = imageUrl,
            altImageUrl = altImageUrl,
            country = country,
            authType = authType,
            deviceToken = deviceToken
        )
    }

    /**
     * Uses screenName unless nullIfEmpty turns it into null; in that case fName "Ann" and lName
     * "Lee" give "Ann Lee".
     */
    val displayName: String
        get() = screenName.nullIfEmpty() ?: (fName + " " + lName)
}

fun ProfileEntity.toSocketUser(socketId: String): SocketAttributes {
    return with(this) {
        // The socket ID fills both userSocketID and conversationSID, identity stays empty and
        // messageType null; absent optional profile strings become empty strings.
        SocketAttributes(
            "",
            firstName,
            lastName,
            screenName ?: "",
            email,
            userID,
            auxID,
            liChessID ?: "",
            skillLevel,
            userPictureUrl ?: "",
            userAltPicUrl ?: "",
            country ?: "",
            authType,
            deviceToken ?: "",
            socketId,
            socketId,
            timeStamp,
            messageType = null,
        )
    }
}
