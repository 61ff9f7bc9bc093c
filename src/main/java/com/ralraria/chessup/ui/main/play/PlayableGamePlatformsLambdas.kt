/*
 * Holds one stored composable for the AI-opponent platform tile, whose Box draws three children in
 * order, each later one over the earlier; the badge and title sit at the top while the platform
 * image is centered.
 */
package com.ralraria.chessup.ui.main.play

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.runtime.Composable
import androidx.compose.material.Text
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ralraria.chessup.R

@Suppress("ktlint:standard:property-naming")
private object PlayableGamePlatformsLambdas {
    val `lambda-1`: @Composable () -> Unit = {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // The color filter paints the drawable green, and with no align of its own it keeps
            // the Box's TopStart position, inset 8dp.
            Image(
                painter = painterResource(R.drawable.ic_baseline_circle_16),
                contentDescription = stringResource(R.string.avatar_content_description),
                modifier = Modifier.padding(8.dp),
                contentScale = ContentScale.Inside,
                colorFilter = ColorFilter.tint(Color.Green)
            )
            // Full width plus centered text alignment centers the title horizontally while it
            // stays at the top of the box.
            Text(
                text = stringResource(id = R.string.ai_opponent),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                textAlign = TextAlign.Center
            )
            // align overrides the Box's TopStart default for this child only, and the 16dp
            // horizontal padding keeps the image off the side edges.
            Image(
                painter = painterResource(R.drawable.ic_platform_ai),
                contentDescription = stringResource(R.string.avatar_content_description),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .align(Alignment.Center),
                contentScale = ContentScale.Inside
            )
        }
    }
}
