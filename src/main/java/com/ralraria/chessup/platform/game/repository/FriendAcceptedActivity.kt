/*
 * Handles an accepted friend request from one socket user: signals a user-list refresh, publishes
 * an accepting RequestResponseEvent, then records the acceptance.
 */
package com.ralraria.chessup.platform.game.repository

import com.ralraria.chessup.database.model.RActivityType
import com.ralraria.chessup.platform.game.data.SocketAttributes

internal class FriendAcceptedActivity(
    private val repository: ChessUpRepository,
    private val socketUser: SocketAttributes,
) {

    suspend operator fun invoke() {
        repository._usersUpdatedEvent.emit(Unit)
        repository._friendRequestResponse.emit(
            RequestResponseEvent(
                accept = true,
                user = socketUser,
            ),
        )
        // This runs only after both emits above have returned, so the activity is stored after
        // listeners are notified.
        repository.recordActivity(socketUser, RActivityType.FriendRequestAccepted)
    }
}
