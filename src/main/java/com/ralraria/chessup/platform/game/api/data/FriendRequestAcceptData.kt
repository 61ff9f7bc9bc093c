/*
 * Request body for accepting a friend request, carrying both users' identities, each with the
 * request ID held on its side and the accepted friend entity.
 */
package com.ralraria.chessup.platform.game.api.data

import com.ralraria.chessup.common.model.FriendEntity

data class FriendRequestAcceptData(
        val invitee: Invitee,
        val invited: Invited
) {

    data class Invitee(
            val auxID: String,
            val email: String,
            val authType: Int?,
            val acceptedFriend: FriendEntity,
            val requestMadeID: String,
    )

    data class Invited(
            val auxID: String,
            val email: String,
            val authType: Int?,
            val friendRequestID: String,
            val acceptedFriend: FriendEntity
    )
}
