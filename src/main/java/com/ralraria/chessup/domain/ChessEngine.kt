package com.ralraria.chessup.domain

import com.github.bhlangonijr.chesslib.Rank
import com.github.bhlangonijr.chesslib.Side
import com.github.bhlangonijr.chesslib.move.Move

/**
 * This checks only the destination rank for the side, not the piece type.
 */
internal fun isPromotionRank(side:Side, move: Move): Boolean {
    return (side == Side.WHITE && move.to.rank == Rank.RANK_8) ||
            (side == Side.BLACK && move.to.rank == Rank.RANK_1)
}
