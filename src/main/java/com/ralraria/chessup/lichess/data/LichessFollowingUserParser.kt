package com.ralraria.chessup.lichess.data

import com.ralraria.chessup.lichess.model.LichessFollowingData

/**
 * A class that parses following data from a raw JSON string.
 *
 * @property repository LichessRepository instance.
 * @property singleUserResponse The raw JSON string representing the following data.
 * @constructor Creates a LichessFollowingUserParser instance.
 */

internal class LichessFollowingUserParser(
    private val repository: LichessRepository,
    private val singleUserResponse: String,
) {
    /**
     * Moshi's fromJson returns null when the string is a JSON null and throws on malformed JSON,
     * so callers must handle both outcomes.
     */
    suspend fun parse() = repository.moshi.adapter(LichessFollowingData::class.java)
        .fromJson(singleUserResponse)
}
