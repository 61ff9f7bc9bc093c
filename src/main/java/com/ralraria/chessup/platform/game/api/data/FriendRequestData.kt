/*
 * Immutable value types pairing two parties, each with an ID, email, optional auth type and one
 * nested record: InvitedFriend sits under Invitee, FriendRequest under Invited.
 */
package com.ralraria.chessup.platform.game.api.data

data class FriendRequestData(
    val invitee: Invitee,
    val invited: Invited
) {

    data class Invitee(
        val auxID: String,
        val email: String,
        val authType: Int?,
        val invitedFriend: InvitedFriend
    )

    data class InvitedFriend(
        val parsedAttributes: Map<String, Any>,
        val url: String,
        val dateCreate: String,
        val accountSid: String,
        val sid: String,
        val identity: String,
        val roleSid: String,
        val conversationSid: String,
        val dateUpdated: String
    )

    data class Invited(
        val auxID: String,
        val email: String,
        val authType: Int?,
        val friendRequest: FriendRequest
    )

    data class FriendRequest(
        val attributes: Map<String, Any>,
        val timeStamp: String,
        val id: String,
        val presentationType: Int,
        val type: Int
    )
}
