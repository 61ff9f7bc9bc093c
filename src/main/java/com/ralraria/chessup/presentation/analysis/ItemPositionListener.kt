/*
 * Layout callback for one move-list item that stores the item's vertical position inside its
 * parent, plus 100, in a float state. For item 0 it also copies that stored value into a separate
 * first-item state.
 */
package com.ralraria.chessup.presentation.analysis

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInParent

class ItemPositionListener(
    private val index: Int,
    private val itemPositionChild: MutableState<Float>,
    private val itemPositionFirstItem: MutableState<Float>
) : (LayoutCoordinates) -> Unit {

    override fun invoke(layoutCoordinates: LayoutCoordinates) {

        // positionInParent is in pixels, so an item whose top is at 40 is stored as 140.
        MovesPositionState.setChildPosition(
            itemPositionChild,
            layoutCoordinates.positionInParent().y + 100
        )
        // Remember the position of the first item
        if (index == 0) {
            // Reads the value back from the child state instead of recomputing it, so both states
            // hold the same number.
            MovesPositionState.setFirstItemPosition(
                itemPositionFirstItem,
                MovesPositionState.childPosition(itemPositionChild)
            )
        }
    }
}
