/*
 * Supplies a private function object that returns each move history item's move text.
 */
package com.ralraria.chessup.game.history

import com.ralraria.chessup.common.model.MoveHistoryItem

private object MoveTextSelector : (MoveHistoryItem) -> CharSequence {

    override fun invoke(it: MoveHistoryItem): CharSequence {
        return it.move
    }
}
