package com.ralraria.chessup.presentation.game

import com.github.bhlangonijr.chesslib.Side
import com.ralraria.chessup.common.model.TimeVariant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Under Robolectric: GameTimeManager touches android.os classes, which a plain JVM test would leave
// unusable for the Robolectric tests after it in the same run.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GameTimeManagerTest {

    @Test
    fun aClockWithLessThanASecondLeftRunsDownToZero() = runBlocking {
        val scope = CoroutineScope(Dispatchers.Default)
        val manager = GameTimeManager(TimeVariant.TV1, scope, false, false, Side.WHITE)
        manager.setTimeRemaining(Side.BLACK, 400L)
        withTimeout(300_000) { manager.blackTimerFlow.first { it == 0L } }
        assertEquals(0L, manager.getTimeRemaining(Side.BLACK))
        // The other clock was never started.
        assertEquals(TimeVariant.TV1.timeMs, manager.getTimeRemaining(Side.WHITE))
        scope.cancel()
    }
}
