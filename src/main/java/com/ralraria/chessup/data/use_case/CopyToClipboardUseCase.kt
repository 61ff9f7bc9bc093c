package com.ralraria.chessup.data.use_case

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.core.content.ContextCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * A use case for copying text to the clipboard.
 *
 * This class is a wrapper around the Android [ClipboardManager]
 */
class CopyToClipboardUseCase @Inject constructor(
    @param:ApplicationContext private val context: Context
) {
    /**
     * A function for copying of text to the clipboard
     *
     * @param label The user-visible label of the clip
     * @param text The text to be copied to the clipboard
     */
    operator fun invoke(label: String, text: String){
        // The service lookup can return null; the safe call below then makes the copy a silent
        // no-op instead of a crash. Holding only the application context keeps no activity alive.
        val clipboardManager = ContextCompat.getSystemService(context, ClipboardManager::class.java)
        val clipData = ClipData.newPlainText(label, text)
        clipboardManager?.setPrimaryClip(clipData)
    }
}
