/*
 * Counts down one side's chess clock in a coroutine and publishes the remaining milliseconds
 * through timerFlow. resume cancels any running tick job and starts a new one from the given time.
 * pause(true) ends a move: it stops ticking, may add the increment and publishes the new value.
 * update overwrites the time without touching the job. When the clock belongs to this device's
 * side, the tick loop also emits the last heartbeat time on effect after five quiet seconds.
 */
package com.ralraria.chessup.presentation.game

import com.ralraria.utils.SyncEmitSharedFlow
import com.github.bhlangonijr.chesslib.Side
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class ChessTimer(
    initialTimeMs: Long,
    private val incrementMs: Long,
    private val coroutineScope: CoroutineScope,
    val useTimeVariantIncrement: Boolean,
    val incrementOnFirstMove: Boolean,
    val timerColor: Side,
    val deviceSide: Side
) {
    private var timerJob: Job? = null
    var timeMs = initialTimeMs
    private var isFirstMove = true
    internal var lastUpdate = System.currentTimeMillis()

    internal val _effect = SyncEmitSharedFlow<Long>()
    val effect: SharedFlow<Long> = _effect

    internal val _timerFlow = MutableStateFlow(initialTimeMs)
    val timerFlow: StateFlow<Long> = _timerFlow.asStateFlow()

    private suspend fun create(remainingTimeMs: Long = timeMs) {

        timeMs = remainingTimeMs
        // The interval is chosen once per job: starting from 2500 ms, the ticks give 1500, then
        // 500, then -500, which is clamped to 0 and ends the loop.
        val intervalMs = getIntervalMs(remainingTimeMs)

        lastUpdate = System.currentTimeMillis()
        timerJob = coroutineScope.launch {
            delay(intervalMs)
            timeMs -= intervalMs
            if (timeMs < 0) timeMs = 0
            _timerFlow.emit(timeMs)
            while (true) {
                // Emit the last update time when this device's own clock has gone more than 5 seconds without one
                if (System.currentTimeMillis() - lastUpdate > 5 * 1000 && deviceSide == timerColor) {
                    // Emits the stale timestamp before resetting it, so collectors receive the
                    // time of the previous heartbeat.
                    _effect.emit(lastUpdate)
                    lastUpdate = System.currentTimeMillis()
                } else {
                    System.currentTimeMillis() - lastUpdate
                }
                if (timeMs <= 0) break
                delay(intervalMs)
                timeMs -= intervalMs
                if (timeMs < 0) timeMs = 0
                _timerFlow.emit(timeMs)
            }
        }
    }

    suspend fun resume(remainingTimeMs: Long = timeMs) {
        // Cancels the old job without adding the increment, so two tick loops never decrement
        // timeMs at the same time.
        pause(false)
        create(remainingTimeMs)
    }

    suspend fun update(remainingTimeMs: Long = timeMs, ) {
        timeMs = remainingTimeMs
        coroutineScope.launch {
            _timerFlow.emit(timeMs)
        }
    }

    fun pause(updateIncrement: Boolean) {
        // With incrementOnFirstMove false, the first pause(true) adds nothing and each later one
        // adds incrementMs.
        if (useTimeVariantIncrement && updateIncrement
            && (incrementOnFirstMove || !isFirstMove)) {
            timeMs += incrementMs
        }
        timerJob?.cancel()
        timerJob = null
        if (updateIncrement) {
            coroutineScope.launch {
                _timerFlow.emit(timeMs)
                if (System.currentTimeMillis() - lastUpdate > 5 * 1000) lastUpdate = System.currentTimeMillis()
            }
        }
        if (updateIncrement) {
            // Only an ended move clears this flag; the pause(false) inside resume leaves it set.
            isFirstMove = false
        }
    }

    private fun getIntervalMs(remainingTimeMs: Long): Long =
        if (remainingTimeMs > 1000) {
            1000
        } else {
            remainingTimeMs
        }

}
