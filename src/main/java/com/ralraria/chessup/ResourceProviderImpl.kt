/*
 * Reads strings and the locale through the given Context.
 */
package com.ralraria.chessup

import android.content.Context
import java.util.Locale

/**
 * ResourceProvider over a Context (the application context, see ResourceModule).
 */
class ResourceProviderImpl(private val context: Context) : ResourceProvider {
    override fun getString(id: Int): String = context.getString(id)

    override fun getString(id: Int, vararg objects: Any): String = context.getString(id, *objects)

    /**
     * locales[0] is the first locale of the current configuration.
     */
    override val locale: Locale
        get() = context.resources.configuration.locales[0]
}
