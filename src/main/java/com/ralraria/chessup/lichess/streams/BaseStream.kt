/*
 * Keeps an authenticated, line-by-line HTTP stream from the Lichess base URL open on its own
 * thread and passes each non-empty line to a subclass's parseStreamData. startStream launches the
 * job. streamJobBody connects and reads, and when reading ends or fails while the state is
 * Disconnected it waits and calls itself with a higher attempt. The shared atomic state decides
 * this: Closed, set by closeStream or cancellation, stops any further reconnect.
 */
package com.ralraria.chessup.lichess.streams

import android.util.Log
import com.ralraria.chessup.lichess.data.LICHESS_BASE_URL
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.withContext

/**
 * urlEndpoint is appended directly to LICHESS_BASE_URL, so it must carry its own leading path
 * separator if one is needed.
 */
abstract class BaseStream(private val urlEndpoint: String) {

    /**
     * Volatile because closeStream may read these from a different thread than the stream thread
     * that writes them.
     */
    @Volatile
    private var job: Job? = null

    @Volatile
    private var connection: HttpURLConnection? = null

    private var streamState: AtomicReference<StreamState> = AtomicReference(StreamState.Disconnected)

    protected abstract suspend fun parseStreamData(data: String)


    /**
     * connectionSetup runs after the Authorization header is added and before the input stream
     * opens, so it can add further request settings. Every retry runs inside this one withContext
     * call, so the thread is closed only after the last attempt.
     */
    protected fun startStream(scope: CoroutineScope, token: String, connectionSetup: suspend (HttpURLConnection) -> Unit = {}, retryCount: Int = 0) {
        job = scope.launch {
            val customContext = newSingleThreadContext("Stream:${this.javaClass.name}")
            try {
                withContext(customContext) {
                    streamJobBody(token, connectionSetup, retryCount)
                }
            } finally {
                customContext.close()
            }
        }
    }

    private suspend fun streamJobBody(token: String, connectionSetup: suspend (HttpURLConnection) -> Unit, retryCount: Int = 0) {
        var attempt = retryCount
        try {
            val urlString = "$LICHESS_BASE_URL$urlEndpoint"
            val url = URL(urlString)

            connection = url.openConnection() as HttpURLConnection

            connection?.apply {
                addRequestProperty("Authorization", "Bearer $token")
                connectionSetup(this)
            }

            Log.d(TAG, "startStream - url = $urlString")

            val reader = connection?.inputStream?.bufferedReader()
            reader.use {
                // This only moves from Disconnected, so a stream already marked Closed is never
                // reported as Connected.
                streamState.compareAndSet(StreamState.Disconnected, StreamState.Connected)
                // Resetting here makes the attempt count failures since the last successful
                // connection, not failures in total.
                attempt = 0
                reconnecting(false)
                while (true) {
                    // The end of the stream leaves the loop.
                    val line = it?.readLine() ?: break
                    if (line.isEmpty()) continue
                    Log.d(TAG, "startStream - use: line = $line")
                    parseStreamData(line)
                }
            }
            // The server ended the stream: reconnect as after a dropped connection.
            streamState.compareAndSet(StreamState.Connected, StreamState.Disconnected)
        } catch (e: SocketTimeoutException) {
            Log.e(TAG, "startBoardStream - TIMEOUT", e)
            streamState.compareAndSet(StreamState.Connected, StreamState.Disconnected)
        } catch (e: CancellationException) {
            Log.e(TAG, "startBoardStream - CANCELLATION EXCEPTION", e)
            streamState.set(StreamState.Closed)
            connection?.disconnect()
        } catch (e: Exception) {
            Log.e(TAG, "startBoardStream - FAILED", e)
            streamState.compareAndSet(StreamState.Connected, StreamState.Disconnected)
        } finally {
            Log.d(TAG, "startBoardStream - FINALLY")

            // Reconnect with a growing delay unless the stream was closed on purpose
            if (streamState.get() == StreamState.Disconnected) {
                // The old connection is released before a new one is opened by the recursive call.
                connection?.disconnect()
                reconnecting(true)
                // Retries run for retryCount 0 through 10, so at most eleven reconnects follow the
                // last successful connection.
                if (attempt > MAX_RECONNECT_ATTEMPTS) {
                    Log.w(TAG, "startStream - stopped trying to reconnect...")
                } else {
                    val delayTime = 500L
                    Log.d(TAG, "startStream - connectionAttempt $attempt")
                    // delay is cancellable, so a closeStream during the wait ends the job here
                    // without another attempt.
                    delay(backoff(delayTime, 2.0F, attempt))
                    streamJobBody(token, connectionSetup, attempt + 1)
                }
            }
        }
    }

    /**
     * Closed is set first, so the stream's finally block skips reconnecting. Disconnecting also
     * unblocks a pending readLine.
     */
    open fun closeStream() {
        streamState.set(StreamState.Closed)
        connection?.disconnect()
        job?.cancel()
    }

    /**
     * Does nothing by default. It is called with false after each successful connection and with
     * true before each retry.
     */
    open suspend fun reconnecting(reconnecting: Boolean) {

    }

    /**
     * tag only extends the log tag and does not affect the result.
     */
    fun isStreamActive(tag: String = ""): Boolean {
        Log.d("$TAG.$tag", "isStreamStillActive: ${StreamState.Connected}")
        return streamState.get() == StreamState.Connected
    }

    companion object {
        val TAG: String = BaseStream::class.java.simpleName
        /**
         * For example, attempt 10 still retries, but attempt 11 stops.
         */
        const val MAX_RECONNECT_ATTEMPTS = 10
    }
}
