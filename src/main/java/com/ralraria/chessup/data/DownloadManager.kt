/*
 * Copies a remote resource byte for byte through a Firebase Performance instrumented connection
 * into the app cache. Reads and writes go through 5 KB buffers, and every failure path closes both
 * streams and removes the partial file, so any non-null File returned has been read to end of
 * stream and flushed.
 */
package com.ralraria.chessup.data

import android.content.Context
import android.util.Log
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.net.URLConnection

object DownloadManager {
    val TAG: String = DownloadManager::class.java.simpleName

    // Downloads the file at the given URL into a temporary file in the cache directory; returns null on failure.
    fun downloadFile(
        context: Context,
        path: String,
    ): File? {
        Log.d(TAG, "downloadFile - path" + path)
        val downloadedFile: File
        var connection: URLConnection? = null
        var bin: BufferedInputStream? = null
        var fos: FileOutputStream? = null
        var downloadedVideoFile: File? = null
        try {
            val url = URL(path)
            // instrument wraps the connection so Firebase Performance records the request, and the
            // cast restores the URLConnection type for the setters below.
            connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection
            // A read may block at most 5 s and connecting at most 10 s; either timeout throws and
            // lands in the catch.
            connection.readTimeout = 5000
            connection.connectTimeout = 10000

            val `in` = connection.getInputStream()
            bin = BufferedInputStream(`in`, 5 * 1024)
            val file = "tempProfilePicture"
            Log.d(TAG, "downloadFile - filename=" + file)
            // A null suffix gives ".tmp", and createTempFile adds a unique part to the fixed
            // prefix, so repeated downloads never overwrite each other.
            downloadedVideoFile =
                File.createTempFile(file, null, context.getCacheDir())
            fos = FileOutputStream(downloadedVideoFile)
            val data = ByteArray(5 * 1024)
            var len: Int
            // Loops until read returns -1 at end of stream, writing only len bytes because the
            // last chunk can be shorter than the buffer.
            while ((bin.read(data).also { len = it }) != -1) {
                fos.write(data, 0, len)
            }
            fos.flush()
            fos.close()
            bin.close()
            downloadedFile = downloadedVideoFile
        } catch (e: Exception) {
            Log.e(TAG, "downloadFile - FAILED", e)
            // runCatching stops a second exception from close skipping the file deletion and the
            // null return.
            runCatching { fos?.close() }
            runCatching { bin?.close() }
            // Still null when the failure came before the temp file was created, in which case
            // nothing is deleted.
            downloadedVideoFile?.delete()
            return null
        }
        return downloadedFile
    }
}
