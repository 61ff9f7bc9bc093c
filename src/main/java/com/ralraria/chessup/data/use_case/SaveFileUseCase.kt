package com.ralraria.chessup.data.use_case

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves text to a file in shared storage through MediaStore.
 *
 * @param context The Application Context.
 */
class SaveFileUseCase @Inject constructor(
  @param:ApplicationContext private val context: Context
) {
  /**
   * @param text The string content of the file to be saved.
   * @param directory The relative path of the file in shared storage.
   * @param fileName The name of the file without extension.
   * @param fileExtension The extension of the file.
   * @return The uri of the created file, or null if it could not be created.
   */
  suspend operator fun invoke(text: String, directory: String,fileName: String, fileExtension: String) =
    withContext(Dispatchers.IO) {

      val collection: Uri =
        MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)

        // Wrapping in File drops a trailing slash, so "Documents/Chess/" and "Documents/Chess"
        // both give RELATIVE_PATH "Documents/Chess/".
        val directory = File(directory)
        // For fileName "game" and fileExtension "pgn" this gives "game.pgn".
        val fullFileName = "$fileName.$fileExtension"
        val contentValues = ContentValues().apply {
        put(MediaStore.Files.FileColumns.DISPLAY_NAME, fullFileName)
        put(MediaStore.Files.FileColumns.RELATIVE_PATH, "$directory${File.separator}")
        // IS_PENDING 1 keeps the entry hidden from other apps while its bytes are written.
        put(MediaStore.Files.FileColumns.IS_PENDING, 1)
      }

      // Insert the empty file entry into MediaStore
      val uri: Uri? = context.contentResolver.insert(collection, contentValues)


      uri?.let {
        // Use the URI to write data
        context.contentResolver.openOutputStream(it, "w").use { outputStream ->
          outputStream?.write(text.toByteArray())
        }

        // Finalize the file entry (make it visible)
        contentValues.clear()
        // The values are cleared first so only IS_PENDING is updated, and setting it to 0 makes
        // the file visible.
        contentValues.put(MediaStore.Files.FileColumns.IS_PENDING, 0)
        context.contentResolver.update(it, contentValues, null, null)
      }
      // Null when MediaStore refused the insert.
      uri
    }
}
