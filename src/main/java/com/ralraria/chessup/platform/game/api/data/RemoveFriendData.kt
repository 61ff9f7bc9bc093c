package com.ralraria.chessup.platform.game.api.data

/**
 * Represents the data structure for managing friend removal requests in a chess application.
 *
 * This class serves as the root level for friend removal operations and contains:
 * - Information about the user initiating the removal ([remover])
 * - Information about the user being removed from the friend list ([removed])
 *
 * @property remover Contains details about the user who initiated the friend removal request
 * @property removed Contains details about the user being removed from the friend list
 *
 * @see Remover
 * @see Removed
 */
data class RemoveFriendData(
    val remover: Remover,
    val removed: Removed,
) {
    /**
     * Represents the user who initiated the friend removal request.
     *
     * @property email Email address of the user initiating the removal
     * @property authType Type of authentication used by the user
     * @property auxID Authentication-specific identifier for the user
     * @property friendID Identifier of the friend entry
     */
    data class Remover(
        val email: String,
        val authType: Int?,
        val auxID: String,
        val friendID: String,
    )

    /**
     * Represents the user being removed from the friend list.
     *
     * @property email Email address of the user being removed
     * @property authType Type of authentication used by the user
     * @property auxID Authentication-specific identifier for the user
     * @property friendID Identifier of the friend entry
     */
    data class Removed(
        val email: String,
        val authType: Int?,
        val auxID: String,
        val friendID: String,
    )
}
