/*
 * Wraps an incoming draw offer in a RequestResponseEvent on the draw offer flow, with accept fixed
 * at true.
 */
package com.ralraria.chessup.platform.game.repository

import com.ralraria.chessup.platform.game.data.SocketAttributes

internal suspend fun emitDrawOffer(repository: ChessUpRepository, offer: SocketAttributes) {
    repository._drawOffer.emit(RequestResponseEvent(accept = true, user = offer))
}
