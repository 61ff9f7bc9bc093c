/*
 * Draws a rounded Compose button inside a Box whose width can pulse, so a caller can draw
 * attention to a game control. The caller chooses the size, background, click action and row
 * content, and the text colour always comes from a colour resource. Preview helpers show the
 * button in light and dark themes, and clicking it turns the pulse on and off.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ralraria.chessup.common.ui.theme.ChessUpTheme
import com.ralraria.chessup.game.R

@Composable
fun GameControlButton(
    animate: Boolean = false,
    buttonSize: Dp = 60.dp,
    backgroundColor: Color = MaterialTheme.colors.primary,
    onClick: () -> Unit = {},
    content: @Composable RowScope.() -> Unit
) {
    // This call runs on every composition, even when animate is false. The easing returns the
    // fraction unchanged, so growth is linear, and Reverse makes one grow-and-shrink cycle take
    // 1400 ms.
    val infiniteTransition = rememberInfiniteTransition()

    // While animating, the width pulses between buttonSize and buttonSize + 6.dp
    val width = if(animate) { infiniteTransition.animateValue(
        initialValue = buttonSize,
        targetValue = buttonSize + 6.dp,
        typeConverter = Dp.VectorConverter,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 700,
                delayMillis = 0,
                easing = { fraction -> fraction }
            ),
            repeatMode = RepeatMode.Reverse
        )
    ).value } else { buttonSize }

    // The Box width bounds the Button, and the Button's 6.dp padding on each side leaves a visible
    // width of width minus 12.dp. With the default 60.dp, that is 48.dp, pulsing up to 54.dp.
    Box(modifier = Modifier
        .padding(horizontal = 0.dp)
        .width(width),
        contentAlignment = Alignment.TopStart) {
        // The content colour stays the white resource whatever backgroundColor is passed.
        Button(
            onClick = onClick,
            modifier = Modifier.padding(
                horizontal = 6.dp,
                vertical = 6.dp
            ),
            shape = RoundedCornerShape(20),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = backgroundColor,
                contentColor = colorResource(id = R.color.white)
            ),
            content = content
        )
    }
}

@Composable
internal fun GameControlButtonPreview() {
    // Each click flips this local state, which starts or stops the pulse. The content lambda is
    // empty.
    var animate by remember { mutableStateOf(false) }

    GameControlButton(animate, onClick = {
        animate = !animate
    }) {
    }
}

@Composable
@Preview("Light")
private fun GameControlButtonPreviewLight() {
    // The same harness is reused, so the two previews differ only in the theme flag.
    ChessUpTheme(darkTheme = false) {
        GameControlButtonPreview()
    }
}

@Composable
@Preview("Dark")
private fun GameControlButtonPreviewDark() {
    ChessUpTheme(darkTheme = true) {
        GameControlButtonPreview()
    }
}
