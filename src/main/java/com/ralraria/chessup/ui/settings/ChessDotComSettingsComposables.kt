/*
 * Shows a top app bar for the settings screen titled with R.string.chessdotcom_settings. The title
 * is bold, 28sp, and uses a bundled display font applied over the theme's h1 style.
 */
package com.ralraria.chessup.ui.settings

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ralraria.chessup.R

@Composable
fun ChessDotComSettingsTitle() {
    Text(
        text = stringResource(id = R.string.chessdotcom_settings),
        fontSize = 28.sp,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.h1.copy(
            fontFamily = FontFamily(Font(R.font.sf_pro_display_regular))
        )
    )
}

@Composable
fun ChessDotComSettingsAppBar() {
    TopAppBar(
        title = {
            ChessDotComSettingsTitle()
        })
}
