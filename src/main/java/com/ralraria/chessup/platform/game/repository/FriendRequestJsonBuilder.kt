/*
 * Builds the JSON payload for a friend invite sent over the socket. A message entity is addressed
 * to the recipient's socket id and carries the sender's profile attributes. It is serialized with
 * the repository's adapter, and the resulting string is parsed back into a JSONObject.
 */
package com.ralraria.chessup.platform.game.repository

import com.ralraria.chessup.common.model.ProfileEntity
import com.ralraria.chessup.platform.game.data.MessageType
import com.ralraria.chessup.platform.game.data.SocketAttributes
import com.ralraria.chessup.platform.game.data.createSocketMessageContent
import com.ralraria.chessup.platform.game.data.createSocketMessageEntity
import com.ralraria.chessup.platform.game.data.toSocketAttributesProvider

import org.json.JSONObject

internal class FriendRequestJsonBuilder(
    private val repository: ChessUpRepository,
    private val toUser: SocketAttributes,
    private val user: ProfileEntity,
    private val thisSocketUser: SocketAttributes,
    private val friendRequestId: String
) {
    /**
     * Each call serializes anew. The conversation id and creation time come from the sending
     * socket user, not from the recipient.
     */
    fun build(): JSONObject = JSONObject(
        repository.socketEntityAdapter.toJson(
            createSocketMessageEntity(
                recipient = toUser.userSocketID,
                content = createSocketMessageContent(
                    attributes = user.toSocketAttributesProvider(),
                    messageType = MessageType.FriendInvite,
                    conversationSID = thisSocketUser.conversationSID,
                    attributeId = friendRequestId,
                    timeCreated = thisSocketUser.activeTimeStamp
                )
            )
        )
    )
}
