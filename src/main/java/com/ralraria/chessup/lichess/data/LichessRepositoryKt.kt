package com.ralraria.chessup.lichess.data

/**
 * Constant key for storing the name of Lichess player in the application.
 */
private const val LICHESS_USERNAME = "LICHESS_USERNAME"

// Define a private constant for performance type Key.
private const val PERFORMANCE_TYPE_BLITZ_KEY = "blitz"
/**
 * These lowercase values match the Lichess performance type names.
 */
private const val PERFORMANCE_TYPE_CLASSICAL_KEY = "classical"
private const val PERFORMANCE_TYPE_RAPID_KEY = "rapid"
private const val PERFORMANCE_TYPE_CORRESPONDENCE_KEY = "correspondence"

// Define a private constant for the lower deviation range key.
private const val LOWER_DEVIATION_RANGE_KEY = "lower_deviation_range_key"

// Define a private constant for the upper deviation range key.
private const val UPPER_DEVIATION_RANGE_KEY = "upper_deviation_range_key"


// Define a private constant for delay in checking whether lichess users are online.
private const val CHECK_LICHESS_USERS_STATUS_DELAY = 2000L
