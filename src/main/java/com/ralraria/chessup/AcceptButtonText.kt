/*
 * Renders the localized accept label with 12 dp horizontal and 4 dp vertical padding, callable
 * only inside a RowScope.
 */
package com.ralraria.chessup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun RowScope.AcceptButtonText() {
    Text(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
        text = stringResource(id = R.string.accept)
    )
}
