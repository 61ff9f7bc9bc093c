/*
 * Emits a declined game invite on the same invite response flow, wrapped with accept false.
 */
package com.ralraria.chessup.platform.game.repository

import com.ralraria.chessup.platform.game.data.SocketAttributes

internal suspend fun emitGameInviteDeclined(repository: ChessUpRepository, invite: SocketAttributes) {
    repository._gameInviteResponse.emit(RequestResponseEvent(accept = false, user = invite))
}
