/*
 * Wraps Compose content in a MaterialTheme whose colors come from app color resources. It picks a
 * dark or light palette from a flag that defaults to the system setting. The private Shapes and
 * Typography values are fixed and shared by both palettes, so only the colors change with the
 * flag. Screens placed inside ChessUpTheme resolve their MaterialTheme lookups to these values.
 */
package com.ralraria.chessup.common.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralraria.chessup.common.ui.R

/**
 * Small and medium components get 4dp rounded corners, while large ones stay square at 0dp.
 */
private val Shapes =
    Shapes(
        small = RoundedCornerShape(4.dp),
        medium = RoundedCornerShape(4.dp),
        large = RoundedCornerShape(0.dp),
    )

/**
 * Only body1 is overridden, so every other text style keeps the Material default.
 */
private val Typography =
    Typography(
        body1 =
        TextStyle(
            fontFamily = FontFamily.Default,
            fontWeight = FontWeight.Normal,
            fontSize = 16.sp,
        ),
    )

@Composable
fun ChessUpTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    // Colors are read from resources during composition. Any color role not passed here keeps the
    // darkColors or lightColors default.
    val colors =
        if (darkTheme) {
            // The dark palette sets fewer roles than the light one: background, surface, onPrimary
            // and onSecondary keep the darkColors defaults, and primaryVariant uses the darker
            // brand shade.
            darkColors(
                primary = colorResource(id = R.color.brand_blue),
                primaryVariant = colorResource(id = R.color.brand_blue_darker),
                onBackground = colorResource(id = R.color.white),
                secondary = colorResource(id = R.color.brand_blue),
                onSurface = colorResource(id = R.color.white),
            )
        } else {
            // The light palette uses the lighter brand shade as primaryVariant and sets the
            // background, surface and on-colors explicitly.
            lightColors(
                primary = colorResource(id = R.color.brand_blue),
                primaryVariant = colorResource(id = R.color.brand_blue_lighter),
                secondary = colorResource(id = R.color.brand_blue),
                background = colorResource(id = R.color.white),
                surface = colorResource(id = R.color.background_secondary),
                onPrimary = colorResource(id = R.color.white),
                onSecondary = colorResource(id = R.color.white),
                onBackground = colorResource(id = R.color.black),
                onSurface = colorResource(id = R.color.black),
            )
        }

    MaterialTheme(
        colors = colors,
        typography = Typography,
        shapes = Shapes,
        content = content,
    )
}
