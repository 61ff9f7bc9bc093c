/*
 * A do-nothing callback that accepts an OpponentType and ignores it.
 */
package com.ralraria.chessup.ui.main.play

import com.ralraria.chessup.common.model.OpponentType

object PlatformListNoOp : (OpponentType) -> Unit {
    override fun invoke(opponentType: OpponentType) {
        //NO-OP
    }
}
