/*
 * Pairs one chess square's on-screen geometry (box size, x/y offsets, a Rect) with its chesslib
 * Square and an integer location.
 */
package com.ralraria.chessup.presentation.board

import android.graphics.Rect
import androidx.compose.ui.unit.Dp
import com.github.bhlangonijr.chesslib.Square

data class SquareLocation(
    val boxSize: Dp,
    val x: Dp,
    val y: Dp,
    val location: Int,
    val rect: Rect,
    val square: Square
)
