package com.ralraria.chessup.game.history

import com.ralraria.chessup.database.model.GameModel

// Orders games by time stamp, newest first.
class GameTimeStampComparator<T> : Comparator<GameModel> {

    override fun compare(o: GameModel, o1: GameModel): Int {
        // Swapped arguments reverse natural order, so stamps 5 and 9 sort 9 first.
        return compareValues(o1.timeStamp, o.timeStamp)
    }
}
