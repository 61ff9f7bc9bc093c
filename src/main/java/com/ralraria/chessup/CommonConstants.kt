/*
 * Holds preference key names, each spelled the same as its constant, next to default values and
 * thresholds for some of those keys.
 */
package com.ralraria.chessup

object CommonConstants {
    const val INFO_IMAGE_UNICODE_STRING = "ℹ"
    const val STOCKFISH_ANALYSIS_QUALITY = "STOCKFISH_ANALYSIS_QUALITY"
    const val STOCKFISH_ANALYSIS_QUALITY_DEFAULT = 8
    const val STOCKFISH_ASSISTANCE_QUALITY = "STOCKFISH_ASSISTANCE_QUALITY"
    const val STOCKFISH_ASSISTANCE_QUALITY_DEFAULT = 8
    const val COMPLETED_GAME_COUNT = "COMPLETED_GAME_COUNT"
    const val COMPLETED_GAME_COUNT_THRESHOLD = 3
    const val COMPLETED_GAME_MAX_COUNT_THRESHOLD = 20
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 milliseconds in one day.
     */
    const val MS_IN_1_DAY = 86400000
    const val LAST_APP_PROMPT_TIME = "LAST_APP_PROMPT_TIME"

    const val SPECIFIED_LANGUAGE = "SPECIFIED_LANGUAGE"

    const val DEFAULT_POST_MOVE_HINT_MODE = "DEFAULT_POST_MOVE_HINT_MODE"
    const val DEFAULT_NO_LIGHTS_MODE = "DEFAULT_NO_LIGHTS_MODE"
    const val HIDE_ELO = "HIDE_ELO"
}
