/*
 * Enumerates three connection states for a stream.
 */
package com.ralraria.chessup.lichess.streams

enum class StreamState {
    Connected,
    Disconnected,
    Closed
}
