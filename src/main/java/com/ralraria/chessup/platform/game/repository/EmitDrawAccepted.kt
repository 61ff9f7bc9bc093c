/*
 * Wraps an accepted draw reply in a RequestResponseEvent with accept true and emits it on the draw
 * response flow.
 */
package com.ralraria.chessup.platform.game.repository

import com.ralraria.chessup.platform.game.data.SocketAttributes

internal suspend fun emitDrawAccepted(repository: ChessUpRepository, offer: SocketAttributes) {
    repository._drawResponse.emit(RequestResponseEvent(accept = true, user = offer))
}
