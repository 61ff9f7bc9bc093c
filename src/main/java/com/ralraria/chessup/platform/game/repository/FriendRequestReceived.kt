/*
 * Handles an incoming friend request: adds the sender to requestsReceived, emits it as a Friend
 * invite, signals a user-list refresh and records a FriendRequest activity.
 */
package com.ralraria.chessup.platform.game.repository

import com.ralraria.chessup.database.model.RActivityType
import com.ralraria.chessup.platform.game.data.SocketAttributes

internal class FriendRequestReceived(
    private val repository: ChessUpRepository,
    private val friend: SocketAttributes,
) {

    suspend operator fun invoke() {
        repository.requestsReceived.add(friend)
        repository._friendRequest.emit(friend.toInvite(InviteType.Friend))
        repository._usersUpdatedEvent.emit(Unit)
        repository.recordActivity(friend, RActivityType.FriendRequest)
    }
}
