/*
 * Keeps one stored composable that draws the rounded search icon, labelled with the download
 * string for accessibility and tinted with the current theme's onBackground color.
 */
package com.ralraria.chessup.ui.main.play

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ralraria.chessup.R

@Suppress("ktlint:standard:property-naming")
private object GameHistoryCardLambdas {
    val `lambda-1`: @Composable () -> Unit = {
        Icon(
            Icons.Rounded.Search,
            contentDescription = stringResource(R.string.download),
            tint = MaterialTheme.colors.onBackground
        )
    }
}
