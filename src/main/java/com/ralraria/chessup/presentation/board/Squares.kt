/*
 * Draws an 8x8 chess board in Jetpack Compose from a 64-entry hint color array indexed by chesslib
 * square ordinal, and reports taps through a callback. Squares lays out each cell by absolute
 * offset inside a square box sized from the available height. SquareLabel adds rank and file text
 * to the edge cells. CrystalBallBlocker can be laid over the whole board as a translucent tint.
 */
package com.ralraria.chessup.presentation.board

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralraria.chessup.model.HintUIColor
import com.github.bhlangonijr.chesslib.Square

/**
 * colorArray is read at square.ordinal for every index 0..63, so it must hold at least 64 entries.
 * The click callback always receives false as its second argument.
 */
@Composable
fun Squares(
    modifier: Modifier = Modifier,
    colorArray: Array<HintUIColor>,
    rotate: Boolean,
    overlayVisible: Boolean,
    onSquareClicked: (Square, Boolean) -> Unit = { _, _ -> }
) {
    BoxWithConstraints(modifier = modifier
        .fillMaxHeight()
        .aspectRatio(1f)) {
        // The cell size comes from the height alone; aspectRatio(1f) makes the width equal to it.
        val squareWidth = this.maxHeight / 8
        (0..63).forEach { num ->
            val row = num / 8
            val col = num % 8
            val square = Square.squareAt(num)
            // With rotate true, index 0 sits at the bottom-left cell. With rotate false it sits at
            // the top-right. For example, num 9 (row 1, col 1) with rotate true gives x = w and y
            // = 6w.
            val squareX = if (rotate) squareWidth * col else squareWidth * (7 - col)
            val squareY = if (rotate) squareWidth * (7 - row) else squareWidth * row
            // Squares without a hint get no fill
            val extraAlpha =
                when (colorArray[square.ordinal].uiColor) {
                    // A cell is treated as having no hint when its color equals None's color, not
                    // only when it holds the None entry.
                    HintUIColor.None.uiColor -> 0f
                    else -> 0.5f
                }
            // The first background fills the whole cell with the square's own color before
            // padding. The hint fill and border are then drawn 3dp inside it with rounded corners.
            Box(
                modifier = Modifier
                    .size(squareWidth)
                    .offset(x = squareX, y = squareY)
                    .background(square.getColor())
                    .padding(3.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(colorArray[square.ordinal].uiColor.copy(alpha = extraAlpha))
                    .border(
                        width = 2.dp,
                        color = colorArray[square.ordinal].uiColor,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .clickable { onSquareClicked(square, false) }
            ) {
                SquareLabel(square, rotate = rotate)
            }
        }
        // The overlay is drawn after all 64 cells, so it tints the whole board.
        if (overlayVisible) {
            CrystalBallBlocker()
        }
    }
}

@Composable
fun CrystalBallBlocker(modifier: Modifier = Modifier) {
    BoxWithConstraints(
        modifier = modifier
            .fillMaxHeight()
            .background(Color(57, 82, 144, 70))
            .aspectRatio(1f)
    ) {}
}

@Composable
private fun SquareLabel(
    square: Square,
    modifier: Modifier = Modifier,
    rotate: Boolean
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 1.dp, vertical = 1.dp),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        // Rank text goes on the cells whose file ordinal equals this value, and file text goes on
        // the cells whose rank ordinal equals it.
        val selectedSquare = if (rotate) 0 else 7
        val style = MaterialTheme.typography.caption.copy(
            color = square.getLabelColor(),
            fontSize = 9.sp
        )
        if (square.file.ordinal == selectedSquare) {
            Text(
                modifier = Modifier.align(Alignment.Start),
                text = square.rank.notation,
                style = style
            )
        }
        if (square.rank.ordinal == selectedSquare) {
            // Under SpaceBetween this spacer pushes the file text to the bottom edge, even when no
            // rank text sits above it.
            Spacer(modifier = Modifier)
            Text(
                modifier = Modifier.align(Alignment.End),
                text = square.file.notation.lowercase(),
                style = style
            )
        }
    }
}

@Preview
@Composable
private fun RotatedSquaresPreview() {
    val colorArray = Array<HintUIColor>(64) { HintUIColor.None }
    (0..63).forEach {
        // Every third index gets a Cyan hint, so the preview shows both the filled style and the
        // unfilled style.
        if (it % 3 == 0) {
            colorArray[it] = HintUIColor.Cyan
        }
    }
    Surface {
        Squares(
            colorArray = colorArray,
            rotate = true,
            overlayVisible = false
        )
    }
}

@Preview
@Composable
private fun SquaresPreview() {
    Surface {
    }
}
