package com.ralraria.chessup.data.use_case

import android.content.Intent
import android.net.Uri
import javax.inject.Inject

/**
 * Builds the Sharesheet intent for a saved file.
 */
class CreateIntentForFileShareUseCase @Inject constructor() {
    /**
     * @param contentUri The content uri of the file to share (as returned by [SaveFileUseCase]).
     * @param title The title shown in the Sharesheet.
     */
    operator fun invoke(contentUri: Uri, title: String): Intent {
        val sendIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_STREAM, contentUri)
            putExtra(Intent.EXTRA_TITLE, title)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        return Intent.createChooser(sendIntent, title)
    }
}
