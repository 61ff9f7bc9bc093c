/*
 * Coroutine exception handler for starting a game: it logs the failure with its stack trace, then
 * reports CouldNotStartChallenge to the UI.
 */
package com.ralraria.chessup.gamesetup

import android.util.Log
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class StartGameExceptionHandler(key: CoroutineExceptionHandler.Key, private val viewModel: GameSetupViewModel) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("GameSetupViewModel", "Start game Caught Exception: ${exception.message}")
        exception.printStackTrace()
        // handleException cannot suspend, so the effect is emitted from a new coroutine launched
        // on viewModelScope.
        viewModel.viewModelScope.launch {
            viewModel._effect.emit(GameSetupViewModel.Effect.CouldNotStartChallenge)
        }
    }
}
