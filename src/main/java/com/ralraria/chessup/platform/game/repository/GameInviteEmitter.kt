/*
 * Publishes the socket attributes as a Game invite, passing them to toInvite as both the receiver
 * and the second argument.
 */
package com.ralraria.chessup.platform.game.repository

import com.ralraria.chessup.platform.game.data.SocketAttributes

internal class GameInviteEmitter(
    private val repository: ChessUpRepository,
    private val attributes: SocketAttributes,
) {

    suspend operator fun invoke() {
        repository._gameInvite.emit(attributes.toInvite(InviteType.Game, attributes))
    }
}
