/*
 * Runs a pair of ChessTimer clocks, one per side, both built from the same TimeVariant time and
 * increment; only the black clock has incrementOnFirstMove set. toggleTimer hands the running
 * clock from one side to the other, and stopTimer halts both. In init, each clock's effect flow is
 * collected, and every event is re-emitted as a wall-clock timestamp on timerUpdateIntervalFlow.
 * With TimeVariant.NONE, setTimeRemaining does nothing and getTimeRemaining reports -1.
 */
package com.ralraria.chessup.presentation.game

import com.ralraria.chessup.common.model.TimeVariant
import com.ralraria.utils.SyncEmitSharedFlow
import com.github.bhlangonijr.chesslib.Side

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class GameTimeManager(
    var timeVariant: TimeVariant,
    coroutineScope: CoroutineScope,
    val useTimeVariantIncrementBlack: Boolean,
    val useTimeVariantIncrementWhite: Boolean,
    val deviceSide: Side
) {

    private val whitePlayerTimer = ChessTimer(
        timeVariant.timeMs,
        timeVariant.incrementMs,
        coroutineScope,
        useTimeVariantIncrement = useTimeVariantIncrementWhite,
        incrementOnFirstMove = false,
        timerColor = Side.WHITE,
        deviceSide = deviceSide
    )

    private val blackPlayerTimer = ChessTimer(
        timeVariant.timeMs,
        timeVariant.incrementMs,
        coroutineScope,
        useTimeVariantIncrement = useTimeVariantIncrementBlack,
        incrementOnFirstMove = true,
        timerColor = Side.BLACK,
        deviceSide = deviceSide
    )

    /**
     * Carries System.currentTimeMillis stamps, one per effect event from either clock; the event's
     * own value is dropped.
     */
    private val _timerUpdateInterval =
        SyncEmitSharedFlow<Long>()
    val timerUpdateIntervalFlow: SharedFlow<Long> = _timerUpdateInterval
    val whiteTimerFlow: StateFlow<Long> = whitePlayerTimer.timerFlow
    val blackTimerFlow: StateFlow<Long> = blackPlayerTimer.timerFlow

    init {
        coroutineScope.launch {
            blackPlayerTimer.effect.collect {

                _timerUpdateInterval.emit(System.currentTimeMillis())
            }
        }
        coroutineScope.launch {
            whitePlayerTimer.effect.collect {

                _timerUpdateInterval.emit(System.currentTimeMillis())
            }
        }
    }

    /**
     * Starts the clock of the given side after pausing the opponent's with pause(true);
     * toggleTimer(WHITE), for example, pauses black and resumes white.
     */
    suspend fun toggleTimer(side: Side) {
        when (side) {
            Side.WHITE -> {
                blackPlayerTimer.pause(true)
                whitePlayerTimer.resume()
            }

            Side.BLACK -> {
                whitePlayerTimer.pause(true)
                blackPlayerTimer.resume()
            }

            else -> Unit
        }
    }

    /**
     * When startTimer is true the clock resumes from time; when false the time is only written
     * through update, so the clock stays stopped.
     */
    suspend fun setTimeRemaining(side: Side, time: Long, startTimer: Boolean = true) {
        if (timeVariant == TimeVariant.NONE) return

        val timer = getTimer(side)

        if (startTimer) {
            timer.resume(time)
        } else {
            timer.update(time)
        }
    }

    private fun getTimer(side: Side): ChessTimer {
        return when (side) {
            Side.WHITE -> whitePlayerTimer
            Side.BLACK -> blackPlayerTimer
        }
    }

    /**
     * Returns -1 as a sentinel when the game has no time control; otherwise it returns the clock's
     * current timeMs.
     */
    fun getTimeRemaining(side: Side): Long {
        if (timeVariant == TimeVariant.NONE) return -1

        return getTimer(side).timeMs
    }

    /**
     * Passes false to pause, unlike toggleTimer, which passes true.
     */
    fun stopTimer() {
        whitePlayerTimer.pause(false)
        blackPlayerTimer.pause(false)
    }
}
