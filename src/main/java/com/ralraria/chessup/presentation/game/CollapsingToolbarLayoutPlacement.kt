/*
 * Places two already-measured children for a collapsing toolbar: the first, a header, moves
 * vertically with the collapse progress, and the second, a gallery, stays pinned to the bottom
 * edge.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import kotlin.math.roundToInt

class CollapsingToolbarLayoutPlacement(
    private val constraints: Constraints,
    private val placeables: List<Placeable>,
    private val progress: Float,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(layout: Placeable.PlacementScope) {
        val tileGalleryPlacementX = (0.4f * constraints.maxWidth).roundToInt()
        // Needs at least two placeables, header first and gallery second; fewer throws
        // IndexOutOfBoundsException.
        val headerPlaceable = placeables[0]
        val tileGalleryPlaceable = placeables[1]

        with(layout) {
            // The header's bottom edge follows the collapse progress
            headerPlaceable.placeRelative(
                x = 0,
                y = (constraints.maxHeight * progress).toInt() - headerPlaceable.height
            )

            // With maxWidth 1000 and gallery width 200, x is 400 - 40 = 360, and y puts the
            // gallery's bottom on the bottom edge.
            tileGalleryPlaceable.placeRelative(
                x = tileGalleryPlacementX - tileGalleryPlaceable.width / 5,
                y = constraints.maxHeight - tileGalleryPlaceable.height
            )
        }
    }
}
