/*
 * Holds composable lambdas for the game alert dialog. They are a localized OK label in white, a
 * plain "Ok" label, a no-op Button built on that plain label, and a sample GameAlertDialog that
 * passes that Button in.
 */
package com.ralraria.chessup.presentation.board

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.ralraria.chessup.game.R

internal object `ComposableSingletons$GameAlertDialogKt` {
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.ok), color = colorResource(R.color.white))
    }

    internal val `lambda-2`: @Composable RowScope.() -> Unit = {
        Text("Ok")
    }

    internal val `lambda-3`: @Composable () -> Unit = {
        Button(onClick = {}, content = `lambda-2`)
    }

    /**
     * The arguments are positional: a no-op callback, a title, a two-line message in English then
     * German, and lambda-3 last.
     */
    internal val `lambda-4`: @Composable () -> Unit = {
        GameAlertDialog(
            {},
            "Game over",
            "Game over.\nPartie zu Ende. Dreifache Stellungswiederholung!",
            `lambda-3`
        )
    }
}
