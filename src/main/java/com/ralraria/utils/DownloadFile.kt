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
 * Runs on the IO dispatcher. Any failure is only printed, so the caller cannot tell a failed or
 * partial download from a complete one.
 */
suspend fun downloadFile(url: String, outputFile: File) = withContext(Dispatchers.IO) {
    var output: OutputStream? = null
    var input: InputStream? = null
    try {
        val urlConnection = URL(url).openConnection() as HttpURLConnection
        input = BufferedInputStream(urlConnection.inputStream)
        output = FileOutputStream(outputFile)
        input.copyTo(output, 1024)
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        output?.close()
        input?.close()
    }
}
