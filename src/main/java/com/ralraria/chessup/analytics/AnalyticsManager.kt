/*
 * Contract for recording a named analytics event with optional parameters and a timestamp.
 */
package com.ralraria.chessup.analytics

import com.google.firebase.analytics.ktx.ParametersBuilder

interface AnalyticsManager {
    /**
     * The default timestamp is evaluated on each call and gives epoch milliseconds as text.
     */
    fun logEvent(
        name: String,
        parametersBuilder: (ParametersBuilder.() -> Unit) = {},
        eventTimestamp: String = System.currentTimeMillis().toString()
    )
}
