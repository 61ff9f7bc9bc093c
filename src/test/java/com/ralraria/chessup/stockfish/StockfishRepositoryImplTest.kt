/*
 * Drives the app's Stockfish repository against a real engine, checking the best move, the parsed
 * multi-line suggestions, the AI move pickers and the UCI commands the engine receives. All tests
 * share one lazily built repository, and each engine call goes through onEngine, which runs the
 * suspend block on a background dispatcher while this thread turns the main looper. The UCI log
 * file is created, and its path set in the stockfish.log property, when the companion loads,
 * before the repository is built.
 */
package com.ralraria.chessup.stockfish

import android.app.Application
import android.os.Looper
import com.ralraria.chessup.common.model.EloLevelType
import com.ralraria.chessup.stockfish.di.StockfishModule
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

/** Runs Debian's Stockfish through the native stand-in; the UCI it is sent is logged to [uciLog]. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StockfishRepositoryImplTest {
    companion object {
        val uciLog: File = File.createTempFile("uci", ".log").also {
            it.deleteOnExit()
            System.setProperty("stockfish.log", it.path)
        }
        // one engine for the JVM, as the app's singleton module gives it
        val repository by lazy { StockfishModule.provideStockfishRepository() }
    }

    /** The repository works on Dispatchers.Main, so the test thread turns the main looper (and its clock) meanwhile. */
    @OptIn(DelicateCoroutinesApi::class)
    private fun <T> onEngine(block: suspend StockfishRepository.() -> T): T {
        // This is async on Default rather than runBlocking here, because the repository's
        // main-thread work would wait on a looper that only this thread turns.
        val result = GlobalScope.async(Dispatchers.Default) { repository.block() }
        val deadline = System.currentTimeMillis() + 300_000
        // Each pass moves the looper's clock 5 ms and sleeps 5 ms of real time, so both posted
        // main work and the engine's own thread progress. The loop gives up after 300 s of
        // wall-clock time.
        while (!result.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5))
            Thread.sleep(5)
        }
        assertTrue("engine answered in time", result.isCompleted)
        // The result is already complete here, so await returns without blocking.
        return runBlocking { result.await() }
    }

    @Test
    fun mateInOneIsTheBestMove() {
        val report = onEngine {
            setSkillLevel(20)
            setSearchDepth(4)
            // In this back-rank position, a1a8 mates at once, so the single line reports mate 1.
            performMoveAnalysis("6k1/5ppp/8/8/8/8/5PPP/R5K1 w - - 0 1", isDoingAnalysis = false, variationCount = 1)
        }
        assertEquals("a1a8", report.bestMove)
        assertEquals(1, report.variations.single().mateScore)
        // a weak level keeps the mate over a quieter line
        val quiet = StockfishMoveSuggestionData(4, 4, 2, 90, null, "cp", listOf("h2h3"))
        // Even with a 90 cp quiet line listed first, level Five still returns the mating move.
        assertEquals("a1a8", repository.compensateForLowAILevel(listOf(quiet) + report.variations, 1, EloLevelType.Five))
    }

    @Test
    fun suggestionsComeBackParsedBestFirst() {
        val report = onEngine {
            setSkillLevel(20)
            setSearchDepth(3)
            performMoveAnalysis("r1bqkbnr/pppp1ppp/2n5/4p3/4P3/5N2/PPPP1PPP/RNBQKB1R w KQkq - 2 3", isDoingAnalysis = false, variationCount = 3)
        }
        val lines = report.variations
        assertEquals(listOf(1, 2, 3), lines.map { it.multipv })
        assertTrue(lines.all { it.depth == 3 && it.moves.isNotEmpty() && it.centiPawnScore != null })
        assertEquals(report.bestMove, lines[0].moves[0])
        // the engine's weakest line goes first into getAIMove: it must still play the best one
        val ai = repository.getAIMove(lines.reversed(), 4, EloLevelType.Five, 0)
        assertEquals(lines.maxByOrNull { it.centiPawnScore!! }, ai)
    }

    @Test
    fun skillLevelDepthAndPositionReachTheEngine() {
        val fen = "8/8/8/4k3/8/8/4P3/4K3 b - - 0 1"
        val report = onEngine {
            setSkillLevel(7)
            setSearchDepth(2)
            performMoveAnalysis(fen, isDoingAnalysis = false, variationCount = 2, moves = "e2e4 e7e5")
        }
        // Lines starting "> " are commands sent to the engine. This test's search is taken as the
        // commands after the previous "go" and before the last "go depth 2".
        val sent = uciLog.readLines().filter { it.startsWith("> ") }.map { it.removePrefix("> ") }
        val go = sent.lastIndexOf("go depth 2")
        // For example, [go depth 3, setoption…, position…, go depth 2] yields [setoption…,
        // position…]. With no earlier "go", indexOfLast gives -1, so the sublist starts at 0.
        val search = sent.subList(sent.subList(0, go).indexOfLast { it.startsWith("go") } + 1, go)
        assertTrue(search.toString(), "setoption name Skill Level value 7" in search)
        assertTrue(search.toString(), "setoption name MultiPV value 2" in search)
        // Only the FEN before its first " -" is compared, here the board plus " b". The castling
        // field, the counters and any moves appended to the command are left unchecked.
        assertTrue(search.last(), search.last().startsWith("position fen ${fen.substringBefore(" -")}"))
        assertTrue(report.variations.all { it.depth == 2 })
        assertEquals(2, repository.getSearchDepth())
    }
}
