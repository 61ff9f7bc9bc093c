/*
 * A coroutine exception handler that logs an uncaught exception's message under the repository tag
 * and prints its stack trace. It neither rethrows the exception nor returns a value.
 */
package com.ralraria.chessup.lichess

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class LichessExceptionHandler(
    key: CoroutineExceptionHandler.Key
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e(
            "LichessRemoteGameRepository",
            "Caught Exception: ${exception.message}"
        )
        // The log line holds only the message, which shows as "null" when absent, so the full
        // trace goes to standard error as well.
        exception.printStackTrace()
    }
}
