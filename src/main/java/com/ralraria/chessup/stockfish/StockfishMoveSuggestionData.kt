/*
 * Holds one parsed Stockfish line and reduces its mate or centipawn score to a single comparable
 * number.
 */
package com.ralraria.chessup.stockfish

data class StockfishMoveSuggestionData(
    val depth: Int,
    val selDepth: Int,
    val multipv: Int,
    val centiPawnScore: Int?,
    val mateScore: Int?,
    val calScore: String,
    val moves: List<String>
)
{
    private val centiPawnConversionConstant = 30000
    private val centiPawnMultiplierConstant = 25

    /**
     * Mate wins over cp: a positive mate n gives 30000 - 25n, so faster mates rank higher, as mate
     * 2 gives 29950; mate -3 gives -30000 + 75 = -29925. With neither score this throws.
     */
    val scorePoints: Int get() {
        mateScore?.let {
            val sign = if (Integer.signum(it) > 0) centiPawnConversionConstant else -centiPawnConversionConstant
            return sign - it * centiPawnMultiplierConstant
        }

        centiPawnScore?.let {
            return it
        } ?: throw IllegalStateException("Stockfish mateScore and centiPawnScore are missing")
    }

    /**
     * Follows the parser's field order but leaves out mate, and a missing cp prints as null.
     */
    public fun getOutput(): String =
        "depth: $depth" +
                " selDepth: $selDepth" +
                " multipv: $multipv" +
                " cp: $centiPawnScore" +
                " calScore: $calScore" +
                " moves: ${moves.joinToString()}"
}
