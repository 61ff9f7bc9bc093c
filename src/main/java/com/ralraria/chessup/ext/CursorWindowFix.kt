package com.ralraria.chessup.ext

import android.database.CursorWindow
import android.util.Log

/**
 * Some devices keep a small CursorWindow, so reading large blob rows (saved games) throws
 * SQLiteBlobTooBigException. Raises the window size through its hidden static field.
 */
object CursorWindowFix {
    private const val WINDOW_SIZE = 100 * 1024 * 1024

    fun fixSQLiteBlobTooBigExceptionOnSomeDevices() {
        try {
            val field = CursorWindow::class.java.getDeclaredField("sCursorWindowSize")
            field.isAccessible = true
            field.set(null, WINDOW_SIZE)
        } catch (e: Exception) {
            Log.e("CursorWindowFix", "fixSQLiteBlobTooBigExceptionOnSomeDevices - FAILED", e)
        }
    }
}
