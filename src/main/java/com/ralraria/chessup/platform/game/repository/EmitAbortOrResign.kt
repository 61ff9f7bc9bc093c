/*
 * Forwards an abort or resign socket message to the repository flow that matches its message type.
 */
package com.ralraria.chessup.platform.game.repository

import com.ralraria.chessup.platform.game.data.MessageType
import com.ralraria.chessup.platform.game.data.SocketAttributes

internal suspend fun emitAbortOrResign(gameUser: SocketAttributes, repository: ChessUpRepository) {
    // Any other message type fails both checks and emits nothing.
    if (gameUser.messageType == MessageType.Abort) {
        repository._abort.emit(gameUser)
    } else if (gameUser.messageType == MessageType.Resign) {
        repository._resign.emit(gameUser)
    }
}
