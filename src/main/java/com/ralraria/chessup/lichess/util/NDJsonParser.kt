/*
 * Builds a CreateChallengeResponse from the lines of a newline-delimited JSON stream. The first
 * line holds the challenge and the second holds the decision, which is read from its "done" field.
 */
package com.ralraria.chessup.lichess.util

import com.ralraria.chessup.lichess.model.Challenge
import com.ralraria.chessup.lichess.model.ChallengeDecisionResponse
import com.ralraria.chessup.lichess.model.ChallengeResponseEntity
import com.ralraria.chessup.lichess.model.CreateChallengeResponse
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.IOException
import org.json.JSONObject

object NDJsonParser {
    @Throws(IOException::class)
    fun parseChallengeResponse(responses: List<String>): CreateChallengeResponse {
        // A new Moshi instance is built on each call, and KotlinJsonAdapterFactory lets it fill
        // Kotlin classes by reflection.
        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()

        // The list needs at least two lines, or this throws IndexOutOfBoundsException; a second
        // line with no string "done" field throws JSONException.
        val challenge = responses[0]
        val canceled = JSONObject(responses[1]).getString("done")
        val responseActionResponse: ChallengeDecisionResponse =
            ChallengeDecisionResponse.fromString(canceled)
        var moshiChallengeResponse =
            moshi.adapter(ChallengeResponseEntity::class.java).fromJson(challenge)

        // Fall back to reading the first line as a bare challenge
        moshiChallengeResponse?.challenge ?: run {
            val newMoshiChallenge = moshi.adapter(Challenge::class.java).fromJson(challenge)
            // The same first line is reparsed, so a bare challenge ends up in a wrapper whose
            // second field is null.
            moshiChallengeResponse = ChallengeResponseEntity(newMoshiChallenge, null)
        }

        return CreateChallengeResponse(moshiChallengeResponse, responseActionResponse)
    }
}
