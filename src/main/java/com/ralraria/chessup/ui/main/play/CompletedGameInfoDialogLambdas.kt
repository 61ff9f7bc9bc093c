/*
 * Keeps one reusable row-scoped composable that renders the localized dismiss label in the white
 * color resource.
 */
package com.ralraria.chessup.ui.main.play

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.ralraria.chessup.R

@Suppress("ktlint:standard:property-naming")
private object CompletedGameInfoDialogLambdas {
    val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.action_dismiss),
            color = colorResource(id = R.color.white)
        )
    }
}
