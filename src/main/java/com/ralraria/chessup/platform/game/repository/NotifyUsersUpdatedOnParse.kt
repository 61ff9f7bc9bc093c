/*
 * Signals a user-list refresh by emitting Unit on _usersUpdatedEvent.
 */
package com.ralraria.chessup.platform.game.repository

internal class NotifyUsersUpdatedOnParse(
    private val repository: ChessUpRepository,
) {

    suspend operator fun invoke() {
        repository._usersUpdatedEvent.emit(Unit)
    }
}
