/*
 * Context helpers that report whether night mode is on and show short toasts from text or a string
 * resource id.
 */
package com.ralraria.chessup.ui.ext

import android.content.Context
import android.content.res.Configuration
import android.widget.Toast

/**
 * Masks uiMode down to its night bits before comparing them.
 */
fun Context.isDarkModeOn() =
    this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES


fun Context.showShortToast(message: String) {
    Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
}

fun Context.showShortToast(message: Int) {
    Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
}
