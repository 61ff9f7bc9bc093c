/*
 * Streams the response body of a connection opened on the given URL into a local file and reports
 * success as a Boolean.
 */
package com.ralraria.utils

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlin.io.copyTo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs on the IO dispatcher. Returns false after any failure, with the partial file deleted.
 */
suspend fun downloadFile(url: String, outputFile: File): Boolean = withContext(Dispatchers.IO) {
    var output: OutputStream? = null
    var input: InputStream? = null
    try {
        // The cast throws for a URL whose connection is not HTTP, such as a file: URL, and the
        // catch block handles that failure.
        val urlConnection = URL(url).openConnection() as HttpURLConnection
        input = BufferedInputStream(urlConnection.inputStream)
        output = FileOutputStream(outputFile)
        input.copyTo(output, 1024)
        true
    } catch (e: Exception) {
        e.printStackTrace()
        outputFile.delete()
        false
    } finally {
        // Either stream stays null if opening failed before it was assigned.
        output?.close()
        input?.close()
    }
}
