/*
 * Emits a declined draw reply on the same draw response flow as acceptance, marked only by accept
 * false.
 */
package com.ralraria.chessup.platform.game.repository

import com.ralraria.chessup.platform.game.data.SocketAttributes

internal suspend fun emitDrawDeclined(repository: ChessUpRepository, offer: SocketAttributes) {
    repository._drawResponse.emit(RequestResponseEvent(accept = false, user = offer))
}
