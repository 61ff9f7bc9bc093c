/*
 * A process-wide bridge to the native engine. Commands pass through a bounded queue that a
 * dedicated thread, started by startEngine, drains one by one. That thread hands each command to
 * execute_command together with the current gameFen, or the standard start position when gameFen
 * is empty. hardCancel and executeUtilityCommand call native code directly on the caller's thread.
 * Settings held in fields become UCI option, position and go commands in startAnalyzingMoves.
 * Native callbacks arrive through the send and is methods and go to the single registered
 * listener.
 */
package com.ralraria.chessup.stockfish.engine

import android.util.Log

import com.kotlinspirit.core.ParseException

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.channels.Channel

/**
 * Standard initial position, passed with each command whenever gameFen is empty.
 */
private const val NewGameFemString = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1"

object EngineController {

    val TAG: String = "EngineController"

    const val QUEUE_SIZE = 10

    /**
     * sendCommand suspends once 10 commands are pending, and it keeps waiting until the engine
     * thread takes one.
     */
    internal val commandQueue = Channel<String>(QUEUE_SIZE)
    /**
     * Written only by the engine thread: true from loop start until the finally block.
     */
    @Volatile
    var isEngineThreadRunning: Boolean = false
        private set

    /**
     * A single listener; each setListener call replaces the previous one, and null silences every
     * callback.
     */
    private var listener: EngineControllerListener? = null


    private var isLimit = false
    /**
     * Set by shutdownEngine so the next bestmove callback is dropped. sendBestMove then resets it.
     */
    private var ignoresBestMove = false
    /**
     * Chooses "position startpos" with "ucinewgame" over "position fen" in startAnalyzingMoves.
     */
    var isNewGame = false
        private set
    /**
     * Read by the engine thread at the moment each command executes, not when it was queued.
     */
    @Volatile
    var gameFen: String = ""
        private set
    /**
     * Only logged by startAnalyzingMoves; no command includes it.
     */
    private var cummulativeMoves: String = ""

    /**
     * Stays 0 until a value of at least 1 is set.
     */
    var numberOfPrincipalVariations = 0U
        private set
    private var skillLevel: String = ""
    var searchDepth: String = "8"
        private set
    private var isUsingNNUE = true

    fun setListener(listener: EngineControllerListener?) {
        Log.d(TAG, "setListener")
        this.listener = listener

    }

    suspend fun startEngine()
    {
        // Queued before the consumer below exists; it waits in the buffer until the loop starts.
        sendCommand("uci")
        ignoresBestMove = false
        // A dedicated single thread runs engine_init, every queued command and engine_exit. It is
        // closed in the finally block.
        val engineDispatcher = newSingleThreadContext("Stockfish")
        GlobalScope.launch(engineDispatcher) {
            try
            {
                isEngineThreadRunning = true

                engine_init()
                var quit = false
                do {
                    Log.d(TAG, "command queue loop")
                    // Suspends until a command is queued.
                    val command = commandQueue.receive()
                    if (command.length > 0) {

                        var FENstring = NewGameFemString
                        Log.d(TAG, "Executing command in startEngine: ${command}")
                        if (gameFen.length > 0) {
                            FENstring = gameFen
                        }
                        execute_command(command, FENstring)
                        Log.d(TAG, "Fen String used in start engine: ${FENstring}")
                        // The loop ends only after "quit" has been passed to native code.
                        if (command == "quit") {
                            quit = true
                        }
                        else {
                            Log.d(TAG, "command = ${command}")
                        }
                    } else {
                        Log.e(TAG, "command is empty")
                    }
                } while (!quit)

            }
            catch (e: InterruptedException) {
                // Only InterruptedException is caught. Other exceptions still run the finally
                // block and end the loop.
                Log.e(TAG, "commitCommands - interrupted", e)
            }
            finally {
                Log.d(TAG, "Engine is quitting in startEngine function")
                engine_exit()
                isEngineThreadRunning = false
                engineDispatcher.close()
            }

        }

    }

    fun hardCancel() {
        // Runs on the caller's thread with an empty FEN. It is not queued behind pending commands.
        execute_command(command = "stop", fen = "")
    }

    suspend fun setDebugMode()
    {
        Log.d(TAG, "setDebugMode")
        sendCommand("debug on")

    }

    suspend fun shutdownEngine() {
        Log.d(TAG, "shutdownEngine")
        // Set before "quit" is queued, so the bestmove the engine emits while shutting down is
        // ignored.
        ignoresBestMove = true
        sendCommand("quit")
    }

    suspend fun startAnalyzingMoves() {
        // Options are re-sent from the current fields on every search, so setters take effect at
        // the next call. A skill level never set is sent as an empty value.
        setOption(name = "UCI_LimitStrength", value = if (isLimit) "true" else "false")
        setOption(name = "Skill Level", value = skillLevel)
        setOption(name = "MultiPV", value = numberOfPrincipalVariations.toString())
        setOption(name = "Use NNUE", value = isUsingNNUE.toString())

        var position_string = ""
        // The game's FEN is the position searched.
        if (!isNewGame) {
            Log.d(TAG, "Fen String coming into setIsAnalyzingMoves " + gameFen)
            Log.d(TAG, "cummulative moves coming into setIsAnalyzingMoves " + cummulativeMoves)
            position_string = "position fen " + gameFen
        }
        else {
            // Starting a new game clears engine state before the start position is set.
            sendCommand(command = "ucinewgame")
            position_string = "position startpos"
        }
        sendCommand(command = position_string)
        // A depth-limited search whose end native code reports through searchComplete. Options,
        // position and go run in queue order.
        sendCommand( "go depth " + searchDepth)
    }

    suspend fun stopAnalyzingMoves() {
        Log.d(TAG, "stopAnalyzingMoves")
        sendCommand( "stop")
    }

    /**
     * Bypasses the queue and runs on the caller's thread.
     */
    fun executeUtilityCommand(command: String) {
        Log.d(TAG, "executeUtilityCommand - ${command}")
        /* force synchronous */
        execute_utility_command(command)
    }

    suspend fun setOption(name: String, value: String)
    {
        Log.d(TAG, "setOption: ${name} -> ${value}")
        sendCommand( command = "setoption name ${name} value ${value}")
    }


    fun unassociateWithGlobalInstance() {
        Log.d(TAG, "unassociateWithGlobalInstance")
    }

    //**  Play Styles **//
    suspend fun setPlayStyle(style: String)
    {
        Log.d(TAG, "setPlayStyle: ${style}")
        // Five named styles set the same five options to different values. Any other name changes
        // nothing.
        when(style) {
            "Suicidal" -> {
                setOption(name = "Mobility (Midgame)", value = "150")
                setOption(name = "Mobility (Endgame)", value = "150")
                setOption(name = "Space", value = "150")
                setOption(name = "Cowardice", value = "80")
                setOption(name = "Aggressiveness", value = "200")
            }
            "Aggressive" -> {
                setOption(name = "Mobility (Midgame)", value = "120")
                setOption(name = "Mobility (Endgame)", value = "120")
                setOption(name = "Space", value = "120")
                setOption(name = "Cowardice", value = "100")
                setOption(name = "Aggressiveness", value = "150")
            }
            "Solid" -> {
                setOption(name = "Mobility (Midgame)", value = "80")
                setOption(name = "Mobility (Endgame)", value = "80")
                setOption(name = "Space", value = "70")
                setOption(name = "Cowardice", value = "150")
                setOption(name = "Aggressiveness", value = "80")
            }
            "Passive" -> {
                setOption(name = "Mobility (Midgame)", value = "40")
                setOption(name = "Mobility (Endgame)", value = "40")
                setOption(name = "Space", value = "0")
                setOption(name = "Cowardice", value = "150")
                setOption(name = "Aggressiveness", value = "40")
            }
            "Active" -> {
                setOption(name = "Mobility (Midgame)", value = "100")
                setOption(name = "Mobility (Endgame)", value = "100")
                setOption(name = "Space", value = "100")
                setOption(name = "Cowardice", value = "100")
                setOption(name = "Aggressiveness", value = "100")
            }
            else -> {}
        }
    }

    fun commandIsWaiting(): Boolean
    {
        // True while at least one command waits to be executed.
        return !commandQueue.isEmpty
    }

    /* native call backs */
    /* Call backs from C++ */
    fun sendBestMove(bestMove: String, ponderMove: String)
    {
        // The one-shot ignore flag drops exactly one best move.
        if (!ignoresBestMove)
        {
            listener?.didReceiveBestMove(bestMove = bestMove, ponderMove = ponderMove)
        }
        else
        {
            ignoresBestMove = false
        }
    }

    fun sendCurrentMove(currentMove: String, number: Int, depth: Int, totalMoves: Int)
    {
        // totalMoves is not forwarded.
        listener?.didAnalyzeCurrentMove(currentMove = currentMove, number = number, depth = depth)
    }

    fun sendPrincipalVariation(pv: String)
    {
        listener?.didReceivePrincipalVariation(pv = pv)
    }

    fun sendPrincipalVariationArray(pva: String)
    {
        listener?.didReceivePrincipalVariationArray(pva = pva)
    }

    @Throws(ParseException::class)
    fun sendSuggestionArray(sga: Array<String>)
    {
        // The native array is copied into a list. ParseException from parsing propagates back to
        // native code.
        listener?.didReceiveSuggestionArray(sga = sga.toList() )
    }

    fun sendSearchingStatus(searchStats: String)
    {
        listener?.didUpdateSearchingStatus(searchingStatus = searchStats)
    }

    fun searchComplete(complete: Boolean)
    {
        listener?.searchComplete(complete = complete)
    }

    fun isUciOk(uciOk: String)
    {
        listener?.setUci(uciIsOk = uciOk)
    }

    fun isReadyOk(readyOk: String)
    {
        // checkIsReady is what releases StockfishRepositoryImpl's initialisation.
        listener?.checkIsReady(readyok = readyOk)
    }

    suspend fun sendCommand(command: String) {
        // Suspends while the queue is full.
        commandQueue.send(command)
    }

    /* External functions */
    external fun engine_init()

    external fun engine_exit()

    /**
     * fen accompanies every command; hardCancel passes an empty string.
     */
    external fun execute_command(command: String, fen: String)

    external fun execute_utility_command(command: String)

    fun setNumberOfPrincipalVariations(numberOfPrincipalVariations: UInt) {
        Log.d(TAG, "setNumberOfPrincipalVariations - ${numberOfPrincipalVariations}")
        // Values below 1 are ignored and the previous count is kept; for example, 0U leaves it
        // unchanged.
        if (numberOfPrincipalVariations < 1U) {
            return
        }
        this.numberOfPrincipalVariations = numberOfPrincipalVariations
    }

    fun setIsNewGame(isNewGame: Boolean) {
        Log.d(TAG, "setIsNewGame - ${isNewGame}")
        this.isNewGame = isNewGame
    }

    /**
     * Used both in the "position fen" command and as the FEN argument of every executed command.
     */
    fun setGameFen(chessGameFen: String) {
        Log.d(TAG, "setGameFen - ${chessGameFen}")
        this.gameFen = chessGameFen
    }

    fun setCumulativeMoves(cumulativeMoves: String) {
        Log.d(TAG, "setCumulativeMoves - ${cumulativeMoves}")
        this.cummulativeMoves = cumulativeMoves
    }

    fun setSearchDepth(searchDepth: String) {
        Log.d(TAG, "setSearchDepth - ${searchDepth}")
        this.searchDepth = searchDepth
    }

    fun setIsLimit(isLimit: Boolean) {
        Log.d(TAG, "setIsLimit - ${isLimit}")
        this.isLimit = isLimit
    }

    fun setIsUsingNNUE(useNNUE: Boolean) {
        this.isUsingNNUE = useNNUE
    }

    fun setSkillLevel(skillLevel: String) {
        Log.d(TAG, "setSkillLevel - $skillLevel")
        this.skillLevel = skillLevel
    }

    fun getSkillLevel(): String {
        Log.d(TAG, "getSkillLevel - ${skillLevel}")
        return skillLevel
    }


    fun bestmove_to_ui(best: String, ponder: String) {
        Log.d(EngineController.TAG, "bestmove_to_ui - best=${best} & ponder=${ponder}")
        // Forwards directly; unlike sendBestMove, it does not check ignoresBestMove.
        listener?.didReceiveBestMove(bestMove = best, ponderMove = ponder)
    }
}
