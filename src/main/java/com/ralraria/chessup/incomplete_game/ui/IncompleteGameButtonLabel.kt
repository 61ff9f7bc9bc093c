/*
 * Renders a button label with the view_game string in the theme's button typography and white
 * color. The RowScope receiver means it can only be called inside a row-scoped content lambda.
 */
package com.ralraria.chessup.incomplete_game.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

import com.ralraria.chessup.game_history.R

@Composable
fun RowScope.IncompleteGameButtonLabel() {
    val buttonStyle = MaterialTheme.typography.button
    Text(
        text = stringResource(R.string.view_game),
        style = buttonStyle,
        color = colorResource(id = R.color.white)
    )
}
