/*
 * Feeds the board stream's chat lines to a DrawResponseCollector, or returns at once when there is
 * no stream.
 */
package com.ralraria.chessup.lichess

import kotlinx.coroutines.channels.Channel

internal suspend fun LichessRemoteGameRepository.collectDrawChat(drawChannel: Channel<Boolean>) {
    val flow = boardStream?.chatLineFlow ?: return
    flow.collect(DrawResponseCollector(drawChannel))
}
