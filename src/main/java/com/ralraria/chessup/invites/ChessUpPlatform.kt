/*
 * Holds one process-wide game-start callback; it stays null until init sets it, and each later
 * init call replaces it.
 */
package com.ralraria.chessup.invites

import android.content.Context

object ChessUpPlatform {
    internal var gameStarter: ((context: Context) -> Unit)? = null

    fun init(gameStarter: (context: Context) -> Unit) {
        ChessUpPlatform.gameStarter = gameStarter
    }
}
