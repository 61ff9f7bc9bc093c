package com.ralraria.chessup.utils

/**
 * Preference key names, each constant equal to its own identifier.
 */
object PreferenceKeys {
    const val ELO_LEVEL = "ELO_LEVEL"
    const val HOST_ASSISTANCE_LEVEL = "HOST_ASSISTANCE_LEVEL"
    const val OPPONENT_ASSISTANCE_LEVEL = "OPPONENT_ASSISTANCE_LEVEL"
}
