/*
 * Declares a composable whose body is empty, so calling it draws nothing.
 */
package com.ralraria.chessup.playerinfo

import androidx.compose.runtime.Composable

@Composable
fun SyncToBoardItem() {
}
