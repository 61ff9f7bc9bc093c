/*
 * Derives a Relationship with another user's id from the repository's checks.
 */
package com.ralraria.chessup.platform.ui.friends

import com.ralraria.chessup.platform.game.repository.ChessUpRepository

fun ChessUpRepository.getRelationship(withUserId: String): Relationship {
    // Checks run in order, so a user who is both a friend and requested yields Friend.
    return when {
        isFriend(withUserId) -> Relationship.Friend
        isRequestMade(withUserId) -> Relationship.RequestSent
        isRequestReceived(withUserId) -> Relationship.RequestReceived
        else -> Relationship.None
    }
}
