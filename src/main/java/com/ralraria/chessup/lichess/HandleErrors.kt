/*
 * Runs a flow to completion, passing each value through a forwarding wrapper to the given
 * collector.
 */
package com.ralraria.chessup.lichess

import android.util.Log
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun handleErrors(flow: Flow<Any?>, collector: FlowCollector<Any?>) {
    // Errors from the upstream flow are logged and swallowed
    try {
        flow.collect(HandleErrorsForwardingCollector(collector))
    } catch (throwable: Throwable) {
        Log.e("LichessRemoteGameRepository", "Caught Exception: ${throwable.message}")
        // The full trace goes to standard error, beside the message-only log line.
        throwable.printStackTrace()
    }
}
