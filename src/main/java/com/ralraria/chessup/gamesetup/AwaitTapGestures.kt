/*
 * Listens for tap gestures, handing each long press to a BetaSettingsOpener built from the
 * caller's context.
 */
package com.ralraria.chessup.gamesetup

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.awaitTapGestures(context: Context) =
  detectTapGestures(onLongPress = BetaSettingsOpener(context))
