/*
 * Turns chat lines into draw answers on the given channel. Lines that match neither word send
 * nothing.
 */
package com.ralraria.chessup.lichess

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector

internal class DrawResponseCollector(private val drawChannel: Channel<Boolean>) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        when {
            // This word is checked first, so a line that contains both words sends only true.
            value.contains("accepted") -> {
                drawChannel.send(true)
            }

            value.contains("declines") -> {
                drawChannel.send(false)
            }
        }
    }
}
