package com.ralraria.chessup.data.room

const val CACHE_EXPIRY_PERIOD = 5.0

// Compares whole elapsed days between now and the given timestamp.
fun cacheExpired(timestamp: Long): Boolean {
    val now = System.currentTimeMillis()
    val dif = (now / (1000 * 60 * 60 * 24)) - timestamp / (1000 * 60 * 60 * 24)
    // Counts are whole days, so day 105 minus day 100 gives 5, which already counts as expired.
    return dif >= CACHE_EXPIRY_PERIOD
}
