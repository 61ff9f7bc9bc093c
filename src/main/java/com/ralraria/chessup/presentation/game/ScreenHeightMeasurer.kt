/*
 * Layout callback that stores the measured height of the laid-out node in Dp, converting from
 * pixels with the given density.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

internal class ScreenHeightMeasurer(
    private val localDensity: Density,
    private val screenHeight: MutableState<Dp>
) : (LayoutCoordinates) -> Unit {

    override fun invoke(it: LayoutCoordinates) {
        // For example, a height of 2400 px at density 3.0 is stored as 800 dp.
        screenHeight.value = with(localDensity) { it.size.height.toDp() }
    }
}
