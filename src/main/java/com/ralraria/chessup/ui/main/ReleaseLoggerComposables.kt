/*
 * Button labels held as composable lambdas with a RowScope receiver, matching the content slot of
 * Material buttons.
 */
package com.ralraria.chessup.ui.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

val exportButtonLabel: @Composable RowScope.() -> Unit = {
    Text("Export")
}
val clearDataButtonLabel: @Composable RowScope.() -> Unit = {
    Text("Clear Data")
}
