/*
 * Opens a POST to api/board/seek with query as a form-encoded body and only logs each string the
 * stream delivers.
 */
package com.ralraria.chessup.lichess.streams

import android.util.Log
import java.io.DataOutputStream
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineScope

class SeekStream(private val query: String, private val token: String) : BaseStream("api/board/seek") {
    val TAG = "SeekStream"
    fun start(scope: CoroutineScope) {
        // Content-Length is the UTF-8 byte count of query, not its character count, so a query
        // containing é, which takes two bytes, is sized correctly.
        startStream(
            scope = scope,
            token = token,
            connectionSetup = { connection: HttpURLConnection ->
                val postData = query.toByteArray(Charsets.UTF_8)
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                connection.setRequestProperty("charset", "utf-8")
                connection.setRequestProperty("Content-Length", postData.size.toString())
                DataOutputStream(connection.outputStream).write(postData)
            }
        )
    }

    override suspend fun parseStreamData(data: String) {
        Log.d(TAG, "received: $data")
    }
}
