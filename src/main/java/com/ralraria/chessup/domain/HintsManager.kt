/*
 * Counts the hints left under a HintLimit and remembers which hints were shown on each square.
 * Unless the limit is INFINITY, each decrementHintLimit call stores the hints and spends one,
 * until isHintLimitReached. resetHintLimit restores the count and forgets the shown hints.
 */
package com.ralraria.chessup.domain

import com.ralraria.chessup.common.model.HintLimit
import com.ralraria.chessup.model.HintUiModel
import com.github.bhlangonijr.chesslib.Square

class HintsManager(val hintLimit: HintLimit) {
    private val hintLimited : Boolean = hintLimit != HintLimit.INFINITY
    // Number of hints allowed is derived from the limit's position in the enum
    var hintLimitValue : Int = hintLimit.ordinal + 1
        private set
    private var shownHints =  mutableMapOf<Square, List<HintUiModel>>()
    fun resetHintLimit() {
        hintLimitValue = hintLimit.ordinal+1
        shownHints =  mutableMapOf()
    }
    fun isHintLimitReached() = hintLimitValue < 1

    // Latest clock reading from either side's timer.
    var hintMilis: Long = 0
        private set
    fun updateHintMilis(milis: Long) {
        hintMilis = milis
    }

    /**
     * Null when the square has no stored hints or the index is past the end of the list.
     */
    fun getShownHints(square:Square,index:Int) = shownHints[square]?.getOrNull(index)

    /**
     * With an infinite limit nothing is stored; a null list is stored as an empty one.
     */
    fun decrementHintLimit(hints: List<HintUiModel>?,square:Square) {
        if(hintLimited && !isHintLimitReached()) {
            shownHints[square] = hints ?: emptyList()
            hintLimitValue--
        }
    }
}
