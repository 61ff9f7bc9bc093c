/*
 * Draws a 44dp-tall Material button with 10dp rounded corners, an optional leading icon and a
 * semibold 16sp label. The string-resource overload resolves its label with stringResource and
 * passes every other argument unchanged to the String overload, so all styling is defined once.
 * When disabled, the background switches to the gray_bubble color resource. Label color is chosen
 * by the caller, but the icon tint is always white.
 */
package com.ralraria.chessup.common.ui.views

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralraria.chessup.common.ui.R

@Composable
fun BigButtonWithRoundedCorners(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color = Color.White,
    color: Color = colorResource(R.color.brand_blue),
    icon: Painter? = null,
    @StringRes iconContentDescription: Int? = null,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // The caller's modifier comes before height(44.dp), so a height the caller already set takes
    // precedence over the 44dp default.
    Button(
        onClick = { onClick() },
        modifier = modifier
            .height(44.dp),
        enabled = enabled,
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = color,
            disabledBackgroundColor = colorResource(R.color.gray_bubble)
        ),
    ) {
        // The 4dp spacing applies only between children, so it separates the icon from the label;
        // a text-only button gets no extra gap.
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (icon != null) {
                Icon(
                    painter = icon,
                    contentDescription = if (iconContentDescription != null) stringResource(iconContentDescription) else "",
                    tint = Color.White,
                )
            }

            Text(
                text = text,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                color = textColor,
            )
        }
    }
}

@Composable
fun BigButtonWithRoundedCorners(
    modifier: Modifier = Modifier,
    @StringRes text: Int,
    textColor: Color = Color.White,
    color: Color = colorResource(R.color.brand_blue),
    icon: Painter? = null,
    @StringRes iconContentDescription: Int? = null,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // The text resource is resolved here during composition, so the label follows the current
    // locale and configuration.
    BigButtonWithRoundedCorners(
        modifier = modifier,
        text = stringResource(text),
        textColor = textColor,
        color = color,
        icon = icon,
        iconContentDescription = iconContentDescription,
        enabled = enabled,
        onClick = onClick
    )
}
