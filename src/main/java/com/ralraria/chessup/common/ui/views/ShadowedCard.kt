/*
 * Draws a rounded, colored card over a soft shadow, with an optional ripple click. The card is
 * measured before its own size is set. On the first pass the outer box has no height and is fully
 * transparent. The inner box reports its laid-out height through onGloballyPositioned into shared
 * state. That triggers a recomposition in which the shadow layer and the outer box are sized from
 * the measured value and the card becomes visible.
 */
package com.ralraria.chessup.common.ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.ralraria.chessup.common.ui.R
import com.ralraria.chessup.common.ui.ext.advancedShadow
import com.ralraria.chessup.common.ui.ext.conditional
import com.ralraria.chessup.common.ui.ext.toDp

@Composable
fun ShadowedCard(
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    onClick: (() -> Unit)? = null,
    cornerRadius: Dp = 12.dp,
    content: @Composable BoxScope.() -> Unit
) {
    // Measured content height in dp; negative until the first layout pass, which keeps the card hidden.
    var height by remember { mutableStateOf(-1f) }
    // Read here because the onGloballyPositioned callback is not composable and cannot read
    // composition locals itself.
    val context = LocalContext.current

    Box(
        modifier = modifier
            .conditional(height >= 0) {
                // The outer box gets 4dp beyond the content and the shadow layer 2dp. For example,
                // 60dp of content gives a 62dp shadow layer inside a 64dp card.
                height(height.dp + 4.dp)
            }
            .alpha(if (height >= 0) 1f else 0f)
            .fillMaxWidth(),
    ) {
        // This middle layer carries the shadow. It is taller than the content, so the space below
        // the card leaves room for the shadow's vertical offset.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .conditional(height >= 0) {
                    height(height.dp + 2.dp)
                }
                .advancedShadow(
                    color = colorResource(id = R.color.shadow),
                    alpha = 0.07f,
                    cornersRadius = cornerRadius + 2.dp,
                    shadowBlurRadius = 1.dp,
                    offsetY = 0.8.dp,
                    offsetX = 2.6.dp
                )
        ) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { height = it.size.height.toDp(context = context) }
                    .background(
                        backgroundColor,
                        RoundedCornerShape(cornerRadius)
                    )
                    .let {
                        // Clipping before clickable keeps the ripple inside the rounded corners.
                        if (onClick != null) {
                            val interactionSource = remember { MutableInteractionSource() }
                            val indication = ripple()
                            it
                                .clip(RoundedCornerShape(cornerRadius))
                                .clickable(onClick = { onClick() }, interactionSource = interactionSource, indication = indication)
                        } else {
                            it
                        }
                    }
            ) {
                content()
            }
        }
    }
}
