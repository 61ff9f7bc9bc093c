/*
 * Forwards an assistance level change message, unchanged, to the repository's matching flow.
 */
package com.ralraria.chessup.platform.game.repository

import com.ralraria.chessup.platform.game.data.SocketAttributes

internal suspend fun emitAssistanceLevelChange(repository: ChessUpRepository, message: SocketAttributes) {
    repository._assistanceLevelChange.emit(message)
}
