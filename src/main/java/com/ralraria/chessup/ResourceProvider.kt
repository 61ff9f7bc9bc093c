/*
 * Declares string lookup, plain or formatted with arguments, plus a locale, behind an interface.
 */
package com.ralraria.chessup

import androidx.annotation.StringRes
import java.util.Locale

interface ResourceProvider {
    fun getString(@StringRes id: Int): String
    fun getString(@StringRes id: Int, vararg objects: Any): String
    val locale: Locale
}
