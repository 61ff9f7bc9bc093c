package com.ralraria.chessup.game.history

import com.ralraria.chessup.database.model.BoardGameModel

// Orders board games by time stamp, newest first.
class BoardGameTimeStampComparator<T> : Comparator<BoardGameModel> {

    override fun compare(o: BoardGameModel, o1: BoardGameModel): Int {
        // Swapped arguments reverse natural order, so stamps 5 and 9 sort 9 first.
        return compareValues(o1.timeStamp, o.timeStamp)
    }
}
