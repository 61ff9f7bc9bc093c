package com.ralraria.chessup.stockfish.engine

import com.kotlinspirit.core.ParseException

/**
 * Callbacks for each kind of Stockfish output. The strings are nullable, so implementations must
 * handle null.
 */
interface EngineControllerListener {

    /**
     * UCI has been set up
     */
    fun setUci(uciIsOk: String?)

    /**
     * isready has been fired
     */
    fun checkIsReady(readyok: String?)

    fun didUpdateSearchingStatus(searchingStatus: String)


    /**
     * we have received a move from Stockfish
     * @param bestMove Move in UCI notation
     * @param ponderMove Prediction of best answer
     */
    fun didReceiveBestMove(
        bestMove: String?, ponderMove: String?
    )

    fun didReceivePrincipalVariation(pv: String?)

    /**
     * Implementations may throw ParseException when a suggestion line cannot be parsed.
     */
    @Throws(ParseException::class)
    fun didReceiveSuggestionArray(sga: List<String>)

    fun didReceivePrincipalVariationArray(pva: String?)

    fun didAnalyzeCurrentMove(
        currentMove: String?,
        number: Int,
        depth: Int
    )

    fun searchComplete(complete: Boolean)
}
