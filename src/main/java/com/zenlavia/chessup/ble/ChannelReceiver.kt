/*
 * Suspends until the wrapped channel yields its next value, then returns it.
 */
package com.zenlavia.chessup.ble

import kotlinx.coroutines.channels.Channel

class ChannelReceiver(private val channel: Channel<Any?>) : suspend () -> Any? {
    override suspend fun invoke(): Any? = channel.receive()
}
