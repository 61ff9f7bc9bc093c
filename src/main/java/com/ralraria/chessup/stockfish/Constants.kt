/*
 * Holds the UCI readiness request and reply strings, visible only inside this file.
 */
package com.ralraria.chessup.stockfish

private object Constants {
    const val IsReady = "isready"
    const val ReadyOk = "readyok"
}
