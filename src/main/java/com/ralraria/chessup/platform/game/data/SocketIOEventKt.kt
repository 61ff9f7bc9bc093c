/*
 * Lets callers subscribe to a Socket.IO event by enum, using its string name.
 */
package com.ralraria.chessup.platform.game.data

import io.socket.client.Socket

fun Socket.on(event: SocketIOEvent, callback: (Array<out Any>) -> Unit) {
    on(event.value, {
        callback(it)
    })
}
