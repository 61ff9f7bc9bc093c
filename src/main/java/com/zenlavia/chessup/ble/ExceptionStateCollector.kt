/*
 * Logs each failure name it collects and turns known names into failure results on the
 * repository's channels.
 */
package com.zenlavia.chessup.ble

import android.util.Log

import kotlinx.coroutines.flow.FlowCollector

class ExceptionStateCollector(private val repository: BleBoardRepositoryImpl) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        Log.d("", "**** sendExceptionState: $value")
        // Any other name is only logged, and nothing is sent.
        when (value) {
            "Credentials" -> repository.credentialChannel.send(false)
            "GetBoardInfo" -> repository.boardInfoChannel.send(null)

        }
    }

}
