/*
 * Renders the localized reject label with 12 dp horizontal and 4 dp vertical padding inside a
 * RowScope.
 */
package com.ralraria.chessup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun RowScope.RejectButtonText() {
    Text(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
        color = colorResource(id = R.color.white),
        text = stringResource(id = R.string.reject)
    )
}
