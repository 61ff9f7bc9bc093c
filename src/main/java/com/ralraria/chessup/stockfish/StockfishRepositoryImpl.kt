/*
 * Wraps the process-wide EngineController. Construction launches initStockfish, which installs a
 * listener, starts the engine and suspends until the engine answers "readyok". performMoveAnalysis
 * normalises the FEN and may stop a running search. It then calls analyzeMoves, which a one-permit
 * semaphore serialises and which suspends until the listener signals completion. Results flow back
 * through the volatile bestMove and variations fields that the listener writes. getAIMove ranks
 * variations and adds each chosen line's loss to a per-side total. setLossDebt reads that total
 * back to work out how far a side is from its level's expected loss.
 */
package com.ralraria.chessup.stockfish

import android.util.Log
import com.ralraria.chessup.common.model.EloLevelType
import com.ralraria.chessup.stockfish.engine.EngineController
import com.ralraria.chessup.stockfish.engine.EngineControllerListener
import com.github.bhlangonijr.chesslib.Board
import com.kotlinspirit.core.ParseException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Semaphore
import kotlin.math.abs

/**
 * Fixed pause between queuing engine start-up and sending "isready"; the engine's start is not
 * confirmed any other way.
 */
private const val START_ENGINE_WAIT_INTERVAL = 100L
private const val TAG = "Stockfish"
/**
 * Polling period of waitForStockfishInit.
 */
private const val WAIT_FOR_INIT_INTERVAL = 50L

class StockfishRepositoryImpl : StockfishRepository {
    @Volatile
    private var isStockFishInitialized = false

    /**
     * Scores above EloMinScoreLimit are handled as a separate band by getAIMove. EloMaxScoreLimit
     * minus such a score gives its distance from the top of that band.
     */
    object ELOCoefficients {
        const val EloMinScoreLimit : Int = 20000
        const val EloMaxScoreLimit : Int = 30000
        /**
         * Starting value of closestDistanceToBest; the first variation whose absolute delta is
         * smaller replaces it.
         */
        const val EloClosestDistanceDefault = 999999
    }

    /**
     * The FEN of the last analyzeMoves call. It is written in the finally block, so a call that
     * threw still counts as done.
     */
    private var lastFenString: String? = null

    /**
     * Runs on the main dispatcher. It hosts engine start-up and the channel sends made from the
     * native callbacks.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)


    /**
     * Both channels are rendezvous channels. The coroutine launched by a callback stays suspended
     * until the matching receive, so one signal is consumed per receive.
     */
    val readyChannel = Channel <Unit> ()
    val searchCompleteChannel = Channel <Unit>()
    @Volatile
    var bestMove = ""

    /**
     * Replaced as a whole list by the listener, never mutated in place.
     */
    @Volatile
    var variations: List<StockfishMoveSuggestionData> = listOf()
    //TODO : get rid of global variable or find a better way ?

    private suspend fun initStockfish() {
        // The listener is installed before startEngine, so the readyok reply triggered by the
        // isready sent below reaches checkIsReady.
        EngineController.setListener(Listener())
        // startEngine queues "uci" before its consumer thread exists. This fits within the command
        // queue's capacity of 10.
        EngineController.setNumberOfPrincipalVariations(499u)
        EngineController.startEngine()

        // TODO : handle that better : test that engine has started in another way
        delay(START_ENGINE_WAIT_INTERVAL)

        // Runs synchronously through the native utility call, bypassing the command queue. The
        // reply arrives via isReadyOk and then checkIsReady.
        EngineController.executeUtilityCommand("isready")
        //TODO : block thread only until next Unit channel event occurs

        readyChannel.receive()
        // Set only after readyChannel delivers, which releases every waitForStockfishInit loop.
        isStockFishInitialized = true
    }

    /**
     * This mutex makes sure that only one analysis can be performed at a time
     */
    private val stockfishAnalysisRunningLock = Semaphore(1)

    /**
     * Suspends until initialisation finishes. It polls every 50 ms on the IO dispatcher and keeps
     * polling for as long as initialisation has not completed.
     */
    private suspend fun waitForStockfishInit() {
        withContext(Dispatchers.IO) {
            while (!isStockFishInitialized) {
                delay(WAIT_FOR_INIT_INTERVAL)
            }
        }
    }

    /**
     * Sends "stop" straight to native code once the engine is ready, so it can interrupt a search
     * while queued commands wait. Any exception is logged and swallowed.
     */
    internal suspend fun cancelCurrentAnalysis() {
        try {
            waitForStockfishInit()
            EngineController.hardCancel()
        } catch (e: Exception) {
            Log.d("", "Stockfish: ${e.localizedMessage}")
        }
    }

    internal suspend fun analyzeMoves(
        fenString: String,
        moves: String,
        forceCancel: Boolean
    ) {
        // Acquired before the try block, so the finally block releases only a permit this call
        // actually holds.
        stockfishAnalysisRunningLock.acquire()

        try {
            // A repeated FEN without forceCancel skips the engine. bestMove and variations then
            // still hold the previous search's results, and performMoveAnalysis reports those.
            if (lastFenString != fenString || forceCancel) {
                waitForStockfishInit()

                // Cleared before searching so a result from the previous position cannot be
                // reported for this one.
                bestMove = ""
                variations = listOf()
                EngineController.setGameFen(fenString)
                // An empty move string leaves the previously set cumulative moves in
                // EngineController untouched.
                if(moves.isNotEmpty()) {
                    EngineController.setCumulativeMoves(moves)
                }
                EngineController.startAnalyzingMoves()
                // Suspends until the listener's searchComplete callback sends a signal. The "stop"
                // on the next line is queued only after that.
                searchCompleteChannel.receive()
                EngineController.stopAnalyzingMoves()
            }
        } finally {
            lastFenString = fenString
            stockfishAnalysisRunningLock.release()
        }
    }


    /**
     * Receives native callbacks forwarded by EngineController. Only the best move, the suggestion
     * array, search completion and readyok change state; the other callbacks only log.
     */
    private inner class Listener: EngineControllerListener {
        override fun didReceiveBestMove(bestMove: String?, ponderMove: String?) {
            Log.d("Stockfish", "didReceiveBestMove bestMove=${bestMove} ponderMove=${ponderMove}")
            // A null best move is stored as an empty string.
            this@StockfishRepositoryImpl.bestMove = bestMove ?: ""
        }

        override fun didAnalyzeCurrentMove(currentMove: String?, number: Int, depth: Int) {
            Log.d("Stockfish", "didAnalyzeCurrentMove currentMove=$currentMove number=$number depth=$depth")
        }

        override fun didReceivePrincipalVariation(pv: String?) {
            Log.d("Stockfish", "didReceivePrincipalVariation pv=${pv}")
        }

        override fun didReceivePrincipalVariationArray(pva: String?) {
            Log.d("Stockfish", "didReceivePrincipalVariationArray pva=${pva}")
        }

        override fun setUci(uciIsOk: String?) {
        }

        @Throws(ParseException::class)
        override fun didReceiveSuggestionArray(sga: List<String>) {
            Log.d("Stockfish", "didReceiveSuggestionArray sga=${sga}")
            // Parsing may throw ParseException, which propagates back to the EngineController
            // caller.
            variations = sga.parseStockfishSuggestionsArray()
        }

        override fun didUpdateSearchingStatus(searchingStatus: String) {
            Log.d("Stockfish", "didUpdateSearchingStatus searchingStatus=${searchingStatus}")
        }

        override fun searchComplete(complete: Boolean) {
            Log.d("Stockfish", "searchComplete searchComplete=${complete}")
            // Sending from a launched coroutine keeps the native callback thread from suspending
            // while it waits for analyzeMoves to receive.
            scope.launch{
                searchCompleteChannel.send(Unit)
            }
        }

        override fun checkIsReady(readyok : String?) {
            scope.launch{
                try{
                    // Only the exact reply "readyok" releases initStockfish; a null reply compares
                    // false.
                    if(readyok.equals("readyok")){ //TODO : clean code
                        readyChannel.send(Unit)
                    }}catch(e:Exception){
                    Log.e("stockfishexception", "stockfish exception: ${e.message}")
                    throw e
                }
            }}
    }

    /**
     * Reads the FEN last handed to the engine, not a caller's argument. Before any analysis
     * gameFen is empty, so this returns true.
     */
    internal fun isBlackTurn(): Boolean {
        val engineFen = EngineController.gameFen
        return !engineFen.contains('w') // only the side-to-move field of a FEN can contain 'w'
    }

    override suspend fun performMoveAnalysis(fenString: String,
                                             isDoingAnalysis: Boolean,
                                             variationCount: Int,
                                             forceCancel:Boolean,
                                             moves:String):
            StockfishAnalysisReport {
        // The variation count is applied before the search starts. Analysis mode always requests
        // 499 lines; otherwise the caller's variationCount is used.
        return withContext(Dispatchers.Main) {
            if (isDoingAnalysis) {
                EngineController.setNumberOfPrincipalVariations(499u)
            } else {
                EngineController.setNumberOfPrincipalVariations(variationCount.toUInt())
            }
            // Re-serialises the FEN through chesslib's Board. The engine and the lastFenString
            // comparison therefore get the board's own FEN text.
            val normalizedFen = withContext(Dispatchers.Default) {
                val board = Board()
                board.loadFromFen(fenString)
                board.fen
            }
            // Outside analysis mode, or when forced, any running search is stopped before the new
            // one is queued.
            if (!isDoingAnalysis || forceCancel) {
                cancelCurrentAnalysis()
            }
            analyzeMoves(normalizedFen,moves, forceCancel)
            // Built from the shared fields after analyzeMoves returns. When the search was
            // skipped, these are the previous results.
            StockfishAnalysisReport(
                isBlackTurn(),
                variations = variations,
                bestMove = bestMove
            )
        }
    }

    /**
     * The sort is descending by scorePoints, so the best line comes first; a mate for the side to
     * move outranks every centipawn score, and a mate against it sorts last.
     */
    fun List<StockfishMoveSuggestionData>.getBestToWorst(): List<StockfishMoveSuggestionData>? {
        // An empty list yields null. Otherwise a new sorted list is returned and the receiver
        // stays unchanged.
        if (isEmpty())
            return null
        val suggestionArr = sortedByDescending {
            it.scorePoints
        }

        return suggestionArr
    }

    /**
     * Returns the first UCI move of the chosen line, or null when there is no analysis.
     */
    override fun compensateForLowAILevel(variations: List<StockfishMoveSuggestionData>?, numberOfMovesMadeInGame: Int, eloLevelType: EloLevelType): String? {
        // Without analysis there is nothing to choose from, so null is returned.
        if(variations.isNullOrEmpty()){
            return null  //Game :cannot compensate without stockfish analysis
        }

        // The debt is computed from the loss totals before getAIMove adds this move's loss to
        // them.
        val compensatedMoveUCI = getAIMove(variations, numberOfMovesMadeInGame, eloLevelType, setLossDebt(numberOfMovesMadeInGame, eloLevelType))
        ?: return null

        // Assumes the chosen line has at least one move.
        return compensatedMoveUCI.moves[0]
    }


    /**
     * computes the loss debt depending on game progression
     */
    fun setLossDebt(
            numberOfMovesMadeInGame: Int,
            eloLevelType: EloLevelType
    ): Long {
        val debtID= numberOfMovesMadeInGame%2 // we have 2 variables for white and black: cumulative loss for white and for black

        // The total for the side whose turn matches this move count's parity.
        val eloDebt = _centiPawnLossTotal[debtID]

        val elo = eloLevelType.eloFactor
        // Up to move 12 the expected loss is 10 × eloFactor. After that it grows with every pair
        // of moves: at move 20 it is (20 − 12) / 2 = 4 times loss, and integer division gives 4 at
        // move 21 as well.
        val theoreticalLossAverage = if (numberOfMovesMadeInGame <= 12) 10*elo
        else ((numberOfMovesMadeInGame - 12) / 2 * eloLevelType.loss)

        // Positive when the side has lost less than its level expects, negative when it has lost
        // more.
        return theoreticalLossAverage - eloDebt
    }

    /**
     * Index 0 holds even move counts and index 1 odd ones. Nothing in this class resets them, so
     * they accumulate for the instance's lifetime.
     */
    private val _centiPawnLossTotal = arrayOf(0L, 0L)//total Loss

    /**
     * Runs after the property initialisers above it. The launched initStockfish therefore sees the
     * channels, the lock and the loss totals already created.
     */
    init{
        scope.launch{
            initStockfish()
        }
    }

    /**
     * Returns the first variation of the sorted list and adds its loss to the
     * cumulative centipawn loss of the current side.
     */
    override fun getAIMove(
            variations: List<StockfishMoveSuggestionData>,
            numberOfMovesMadeInGame: Int,
            eloLevelType: EloLevelType,
            lossDebt: Long
    ): StockfishMoveSuggestionData? {
        // Returns null when there are no variations.
        val variationsBestToWorst = variations.getBestToWorst() ?: return null
        val bestVariation = variationsBestToWorst.firstOrNull() ?: return null
        // The ranking value scorePoints is the starting point; the per-line comparisons below use
        // centiPawnScore.
        val scoreWhile = bestVariation.scorePoints

        // One 0/1 flag per ranked line, filled in by the loop below.
        val goodOptionIndices: Array<Int> = variationsBestToWorst.map { 0 }.toTypedArray()
        // score used in calculations
        var score = scoreWhile.toLong()
        val elo = eloLevelType.eloFactor

        // When the top score is in the high band, score is rebased on the first line scored below
        // EloMinScoreLimit. For example, with a top score of 29998, a next line of 150 and loss 5:
        // 150 + 200 + 5 × 2 = 360. If no such line exists, score stays unchanged.
        if (score > ELOCoefficients.EloMinScoreLimit) {
            // rebase the score on the first variation scored below EloMinScoreLimit
            val scoreLossToMate = ELOCoefficients.EloMaxScoreLimit - score
            for (arr in variationsBestToWorst) {
                val arrScore = arr.centiPawnScore
                if (arrScore != null && arrScore < ELOCoefficients.EloMinScoreLimit) {
                    score = arrScore + 200 + eloLevelType.loss * scoreLossToMate
                    break
                }
            }
        }

        var closestDistanceToBest: Long = ELOCoefficients.EloClosestDistanceDefault.toLong()
        for ((index, value) in variationsBestToWorst.withIndex()) {
            // Lines without a centiPawnScore are skipped and keep flag 0.
            val valueScoreOpt = value.centiPawnScore ?: continue
            var valueScore = valueScoreOpt.toLong()

            if (valueScore > ELOCoefficients.EloMinScoreLimit && score < ELOCoefficients.EloMinScoreLimit)
                // High-band lines are mapped below the rebased score's scale. For example, 29998
                // with loss 5 and score 360 becomes 5 × 1 + 360 = 365.
                valueScore = eloLevelType.loss * (ELOCoefficients.EloMaxScoreLimit - valueScore - 1) + score

            val delta = valueScore - score - lossDebt
            if (abs(delta) < closestDistanceToBest) {
                closestDistanceToBest = abs(delta)
            }

            // The threshold is loss × 3 − 100 / (eloFactor / 7 + 1). With loss 10 and eloFactor 7
            // that is 30 − 50 = −20, so only a delta below −20 gets flag 0.
            goodOptionIndices[index] = if (delta < eloLevelType.loss * 3.0 - 100.0 / (elo / 7.0 + 1.0)) 0 else 1
        }

        // The side's loss total grows by the top line's evaluation minus the score used above.
        // Without rebasing, that is the top line's centiPawnScore minus its scorePoints.
        val bestMoveAsEvalScoreOpt = variationsBestToWorst[0].centiPawnScore
        if (bestMoveAsEvalScoreOpt != null) {
            var bestMoveAsEvalScore = bestMoveAsEvalScoreOpt.toLong()
            if (bestMoveAsEvalScore > ELOCoefficients.EloMinScoreLimit && score < ELOCoefficients.EloMinScoreLimit) {
                bestMoveAsEvalScore =
                        score + (eloLevelType.loss * (ELOCoefficients.EloMaxScoreLimit - bestMoveAsEvalScore - 1))
            }

            val debtID = numberOfMovesMadeInGame %  2
            _centiPawnLossTotal[debtID] =
                    _centiPawnLossTotal[debtID] + (bestMoveAsEvalScore - score)
        }

        return variationsBestToWorst[0]
    }


    override fun setSkillLevel(level : Int){
        val range = StockfishRepository.skillLevelRange
        // The assert only checks when JVM assertions are enabled; otherwise any value is stored.
        // It is applied as the "Skill Level" option at the next startAnalyzingMoves.
        assert(level >= range.first && level <= range.last)
        val stringLevel = level.toString()
        EngineController.setSkillLevel(stringLevel)
    }

    /**
     * Stored as text and used in the next "go depth" command.
     */
    override fun setSearchDepth(searchDepth : Int){
        val stringSearchDepth = searchDepth.toString()
        EngineController.setSearchDepth(stringSearchDepth)
    }

    /**
     * Throws NumberFormatException if a non-numeric depth string was set.
     */
    override fun getSearchDepth() = EngineController.searchDepth.toInt()

    companion object {
        private const val LIB_STOCKFISH = "stockfish"

        // EngineController's external functions need this native library. It is loaded when this
        // class is first initialised, before any instance exists.
        init {
            System.loadLibrary(LIB_STOCKFISH)
        }
    }


}
