package com.ralraria.utils

import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable

/***
 * Collect a flow until the return is false or the flow is cancelled
 */
suspend fun <T> Flow<T>.collectWhile(collector: suspend (value: T) -> Boolean) {
    return withContext(coroutineContext) {
        val flow = this@collectWhile
        try {
            val job = launch {
                // Returning false cancels only this launched job; cancellable() makes collection
                // stop at the next emission.
                flow.cancellable().collect { if (!collector.invoke(it)) cancel() }
            }
            // join() returns normally once the job ends, whether it completed or was cancelled.
            job.join()
        } catch (e: CancellationException) {
            // Cancellation ends the collection quietly
        }
    }
}
