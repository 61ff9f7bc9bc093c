/*
 * Copies the content behind a content Uri into a file in the app cache directory, so callers get a
 * plain File. The file is named after the session user's id, or "temp" when there is none, plus an
 * extension looked up from the Uri's MIME type. Because the name is fixed per user, each call
 * writes over the previous copy.
 */
package com.ralraria.chessup.utils

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import com.ralraria.chessup.common.data.AppSession
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject

class FileManager @Inject constructor(private val context: Context) {

    fun fileFromContentUri(contentUri: Uri): File {
        val user = AppSession.user
        // The current user's id names the temporary file
        val prefix = user?.user?.userID ?: "temp"

        val extension: String? = getFileExtension(context, contentUri)

        // With no extension found, the name has no dot, for example the user id alone.
        val fileName = if (extension == null) prefix else "$prefix.$extension"
        // Creating the temporary file in the cache directory
        val tempFile = File(context.cacheDir, fileName).apply {
            createNewFile()
        }

        // Copy failures are only printed, so the returned file may be empty or partial.
        try {
            val oStream = FileOutputStream(tempFile)
            val inputStream = context.contentResolver.openInputStream(contentUri)

            inputStream?.copyTo(oStream)

            oStream.flush()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return tempFile
    }

    private fun getFileExtension(context: Context, uri: Uri): String? {
        val mimeType: String? = context.contentResolver.getType(uri)
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
    }
}
