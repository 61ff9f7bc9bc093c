/*
 * Keeps, as one shared object field, a Text that shows the platform's stock OK string in the game
 * module's white color.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsCredentialChessDotComDialogKt {
    /**
     * The RowScope receiver lets this be passed as row-style content. It reads no state, so one
     * instance serves every use.
     */
    @JvmField
    val lambda1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(android.R.string.ok),
            color = colorResource(com.ralraria.chessup.game.R.color.white),
        )
    }
}
