/*
 * Pairs the identity details of two users for a rejected friend request; the two sides differ only
 * in their request ID field.
 */
package com.ralraria.chessup.platform.game.api.data

data class FriendRequestRejectData(
    val invitee: Invitee,
    val invited: Invited,
) {
    /**
     * Unlike Invitee, this side carries friendRequestID, and authType may be null.
     */
    data class Invited(
        val auxID: String,
        val email: String,
        val authType: Int?,
        val friendRequestID: String,
    )

    data class Invitee(
        val auxID: String,
        val email: String,
        val authType: Int?,
        val requestMadeID: String,
    )
}
