/*
 * Assigns a Compose colour to each kind of move hint that the board can draw.
 */
package com.ralraria.chessup.model

import androidx.compose.ui.graphics.Color

enum class HintUIColor(val uiColor: Color) {
    None(Color.Transparent),
    Red(Color.Red),
    Cyan(Color.Cyan),
    /**
     * Uses the Int channel constructor, so each value is on a 0 to 255 scale.
     */
    Green(Color(100, 255, 0)),
    Magenta(Color.Magenta),
    LastMove(Color.Cyan)
}
