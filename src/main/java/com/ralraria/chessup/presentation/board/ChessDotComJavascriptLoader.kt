/*
 * Reads the universal raw resource as UTF-8 text, re-encodes it as Base64 and returns that string,
 * adding an info line to the release log on each call.
 */
package com.ralraria.chessup.presentation.board

import android.content.Context
import android.util.Base64
import com.ralraria.chessup.common.LogType
import com.ralraria.chessup.game.R

internal class ChessDotComJavascriptLoader(
    private val context: Context,
    private val vm: ChessDotComViewModel
){
    fun load(): String {
        val inputStream = context.resources.openRawResource(R.raw.universal)
        val text = inputStream.bufferedReader().use {
            it.readText()
        }
        val bytes = text.toByteArray(Charsets.UTF_8)
        // NO_WRAP leaves out all line breaks, so the result is one unbroken line.
        val base64 = Base64.encodeToString(bytes, Base64.NO_WRAP)
        vm.releaseLoggingRepository.addLoggingLine(
            "ChessDotCom: Loading Javascript locally",
            LogType.Info.ordinal
        )
        return base64
    }
}
