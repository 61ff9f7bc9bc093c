/*
 * Draws a top app bar with the given title and a back-arrow button. The second overload routes
 * that button to an OnBackPressedDispatcher so it acts like the system back action, while the
 * first lets the caller pass any handler.
 */
package com.ralraria.chessup.common.ui.views

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.ralraria.chessup.common.ui.R

@Composable
fun TopAppBarWithBackButton(
    title: String,
    onBack: () -> Unit
){
    TopAppBar(
        title = { Text(title, color = colorResource(id = R.color.brand_blue_lighter)) },
        navigationIcon = {
            IconButton(onClick = { onBack() }) {
                Icon(Icons.Filled.ArrowBack, "")
            }
        },
        backgroundColor = colorResource(id = R.color.background_primary)
    )
}

@Composable
fun TopAppBarWithBackButton(
    title: String,
    onBackPressedDispatcher: OnBackPressedDispatcher
) {
    // Delegates to the first overload, so both share the same colors and layout.
    TopAppBarWithBackButton(title = title, onBack = { onBackPressedDispatcher.onBackPressed() })
}
