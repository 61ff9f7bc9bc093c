package com.ralraria.chessup.platform.game.api.data

/**
 * Represents the data structure for revoking a friend request in a chess application.
 *
 * This class serves as the root level for friend request revocation operations and contains:
 * - Information about the user revoking the request ([revoker])
 * - Information about the user who received the request ([revoked])
 *
 * @property revoker Contains details about the user who initiated the friend request revocation
 * @property revoked Contains details about the user who received the friend request
 *
 * @see Revoker
 * @see Revoked
 */
data class RevokeFriendRequestData(
    val revoker: Revoker,
    val revoked: Revoked,
) {
    /**
     * Represents the user who initiated the friend request revocation.
     *
     * @property email Email address of the user revoking the request
     * @property auxID Authentication-specific identifier for the user
     * @property authType Type of authentication used by the user
     * @property requestMadeID Identifier of the original friend request
     */
    data class Revoker(
        val email: String,
        val auxID: String,
        val authType: Int?,
        val requestMadeID: String,
    )

    /**
     * Represents the user who received the friend request being revoked.
     *
     * @property email Email address of the user receiving the request
     * @property auxID Authentication-specific identifier for the user
     * @property authType Type of authentication used by the user
     * @property requestID Identifier of the friend request to be revoked
     */
    data class Revoked(
        val email: String,
        val auxID: String,
        val authType: Int?,
        val requestID: String,
    )
}
