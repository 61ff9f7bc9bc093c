/*
 * Checks which single effect GameViewModel emits for a back press, building it on JDK dynamic
 * proxies of its three dependencies that answer every call with null, except the setup
 * repository's getGameSetup, which returns the case's setup. Each case collects the effect flow,
 * sends BackClicked and then idles the main looper, so the work launched on viewModelScope has run
 * before the collected list is read.
 */
package com.ralraria.chessup.presentation.game

import android.app.Application
import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.github.bhlangonijr.chesslib.Side
import com.ralraria.chessup.analytics.AnalyticsManager
import com.ralraria.chessup.common.model.AssistanceLevel
import com.ralraria.chessup.common.model.EloLevelType
import com.ralraria.chessup.common.model.GameResult
import com.ralraria.chessup.common.model.GameResultType
import com.ralraria.chessup.common.model.GameSetup
import com.ralraria.chessup.common.model.HintLimit
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.TimeVariant
import com.ralraria.chessup.database.ContentfulRepository
import com.ralraria.chessup.gamesetup.repository.GameSetupRepository
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** The in-game actions of the game screen (J15): what a back press leads to. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GameViewModelTest {

    /**
     * Every method of interface T returns answer(method name). The default answer is null, which
     * only works for methods that return an object type, since a null cannot be unboxed into a
     * primitive return value.
     */
    private inline fun <reified T> answering(noinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answer(method.name)
        } as T

    private fun effectsOfBackPress(setup: GameSetup): List<GameViewModel.Effect> {
        val vm = GameViewModel(
            answering<GameSetupRepository> { if (it == "getGameSetup") setup else null },
            answering<ContentfulRepository>(),
            answering<AnalyticsManager>(),
        )
        val effects = mutableListOf<GameViewModel.Effect>()
        // This collector and the event's own work run on the main thread, so nothing is collected
        // until the looper is idled below.
        vm.viewModelScope.launch { vm.effect.collect { effects += it } }
        vm.onEvent(GameViewModel.Event.BackClicked)
        shadowOf(Looper.getMainLooper()).idle()
        return effects
    }

    private fun setup(opponent: OpponentType, result: GameResult? = null) = GameSetup(
        assistanceLevel = AssistanceLevel.ZERO,
        hintLimit = HintLimit.INFINITY,
        deviceSide = Side.WHITE,
        selectedTimeVariant = TimeVariant.NONE,
        selectedOpponentType = opponent,
        opponentAssistanceLevel = null,
        difficultyLevel = EloLevelType.Thirty,
        takeBacks = null,
        completedGameResult = result,
    )

    @Test
    fun backDuringAGameOffersTheEndGameChoicesAndAfterItLeaves() {
        // An unfinished AI game opens the end-game dialog. The same setup with a
        // completedGameResult (white won) exits at once, and a ChessDotCom game exits even without
        // a result.
        assertEquals(listOf(GameViewModel.Effect.ShowEndGameDialog), effectsOfBackPress(setup(OpponentType.AI)))
        assertEquals(
            listOf(GameViewModel.Effect.ExitGame),
            effectsOfBackPress(setup(OpponentType.AI, GameResult(GameResultType.WIN, Side.WHITE)))
        )
        assertEquals(listOf(GameViewModel.Effect.ExitGame), effectsOfBackPress(setup(OpponentType.ChessDotCom)))
    }
}
