/*
 * Exposes methods that JavaScript in a WebView page can call, each taking one string. Move, game
 * info, game end and game state strings are handed to the view model unchanged. Bridge calls
 * arrive on a WebView background thread, not the main thread, so the view model methods are
 * entered from there.
 */
package com.ralraria.chessup.presentation.game

import android.webkit.JavascriptInterface
import com.ralraria.chessup.presentation.board.ChessDotComViewModel

class WebAppInterface(private val chessDotComViewModel: ChessDotComViewModel) {

    @JavascriptInterface
    fun moveMade(moveInfo: String) {
    }

    @JavascriptInterface
    fun moveInfo(moveInfo: String) {
        chessDotComViewModel.makeMoveFromRemote(moveInfo)
    }

    @JavascriptInterface
    fun getGameInfo(gameInfo: String) {
        chessDotComViewModel.getGameInfo(gameInfo)
    }

    @JavascriptInterface
    fun refreshPage(gameInfo: String) {
    }

    @JavascriptInterface
    fun gameEnd(gameEndInfo: String) {
        chessDotComViewModel.gameEnd(gameEndInfo)
    }

    @JavascriptInterface
    fun gameState(gameState: String) {
        chessDotComViewModel.gameState(gameState)
    }

    @JavascriptInterface
    fun gameLoopCheck(info: String) {
    }
    @JavascriptInterface
    fun tryError(info: String) {
    }
}
