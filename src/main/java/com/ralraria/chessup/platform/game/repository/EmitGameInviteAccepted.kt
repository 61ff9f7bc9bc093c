/*
 * Emits an accepted game invite on the invite response flow, wrapped with accept true.
 */
package com.ralraria.chessup.platform.game.repository

import com.ralraria.chessup.platform.game.data.SocketAttributes

internal suspend fun emitGameInviteAccepted(repository: ChessUpRepository, invite: SocketAttributes) {
    repository._gameInviteResponse.emit(RequestResponseEvent(accept = true, user = invite))
}
