/*
 * Reads the remember raw resource as text, turns it back into UTF-8 bytes and returns them
 * Base64-encoded without line breaks, logging an asterisk-marked info line before returning.
 */
package com.ralraria.chessup.presentation.board

import android.content.Context
import android.util.Base64
import com.ralraria.chessup.common.LogType
import com.ralraria.chessup.game.R

internal class ChessDotComRememberMeJavascriptLoader(
    private val context: Context,
    private val vm: ChessDotComViewModel
) {
    fun load(): String {
        val inputStream = context.resources.openRawResource(R.raw.remember)
        // use closes the reader and its resource stream once readText finishes, even when reading
        // throws.
        val text = inputStream.bufferedReader().use {
            it.readText()
        }
        val bytes = text.toByteArray(Charsets.UTF_8)
        val base64 = Base64.encodeToString(bytes, Base64.NO_WRAP)
        vm.releaseLoggingRepository.addLoggingLine(
            "*** ChessDotCom: Loading remember Javascript locally",
            LogType.Info.ordinal
        )
        return base64
    }
}
