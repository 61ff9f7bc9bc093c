/*
 * Handles a rejected friend request: signals a user-list refresh, emits a rejecting
 * RequestResponseEvent, then records FriendRequestRejected twice, once through the activity
 * repository with explicit fields and once through repository.recordActivity.
 */
package com.ralraria.chessup.platform.game.repository

import com.ralraria.chessup.database.model.RActivityType
import com.ralraria.chessup.platform.game.data.SocketAttributes
import com.ralraria.utils.nullIfEmpty

internal class FriendRejectedActivity(
    private val repository: ChessUpRepository,
    private val friend: SocketAttributes,
) {

    suspend operator fun invoke() {
        repository._usersUpdatedEvent.emit(Unit)
        repository._friendRequestResponse.emit(RequestResponseEvent(false, friend))
        // The name is screenName, or "fName lName" when screenName is empty. The image is
        // altImageUrl, else imageUrl, else null.
        repository.chessUpActivityRepository.recordActivity(
            friend.attributeID,
            friend.auxID,
            friend.screenName.nullIfEmpty() ?: "${friend.fName} ${friend.lName}",
            friend.altImageUrl.nullIfEmpty() ?: friend.imageUrl.nullIfEmpty(),
            RActivityType.FriendRequestRejected,
        )
        repository.recordActivity(friend, RActivityType.FriendRequestRejected)
    }
}
