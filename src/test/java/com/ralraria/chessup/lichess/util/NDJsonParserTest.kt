/*
 * Feeds NDJsonParser.parseChallengeResponse two streamed lines, a challenge object and then a
 * {"done": ...} line, and checks that the first fills challengeResponse and the second fills
 * opponentDecisionResponse. A second test checks that Moshi serializes Variant through its
 * generated adapter, even with the reflective Kotlin factory registered.
 */
package com.ralraria.chessup.lichess.util

import com.ralraria.chessup.common.model.TimeVariant
import com.ralraria.chessup.lichess.model.ChallengeDecisionResponse
import com.ralraria.chessup.lichess.model.Variant
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * The lines Lichess streams for a created challenge: the challenge, then the opponent's decision.
 */
class NDJsonParserTest {
    /**
     * timeControl gives a limit of 900 seconds and an increment of 10, which toTimeVariant must
     * map to TV15_10 (900 / 60 = 15 minutes). The destUser title is an explicit null, and there is
     * no initialFen key at all.
     */
    private val challengeLine = """{"challenge":{"id":"H9fIRZUk","url":"https://lichess.org/H9fIRZUk",
        "status":"created","challenger":{"id":"bobby","name":"Bobby","rating":1635,"title":"GM",
        "provisional":true,"online":true,"lag":4},"destUser":{"id":"mary","name":"Mary","rating":1723,
        "title":null,"provisional":false,"online":true,"lag":4},"variant":{"key":"standard",
        "name":"Standard","short":"Std"},"rated":true,"speed":"rapid","timeControl":{"type":"clock",
        "limit":900,"increment":10,"show":"15+10"},"color":"random","finalColor":"white",
        "perf":{"icon":"#","name":"Rapid"},"direction":"out"},"socketVersion":0}"""

    @Test
    fun parsesCreatedChallengeAndDecision() {
        // The decision line comes after the challenge, in stream order. Its "declined" value must
        // match the ChallengeDecisionResponse.declined constant.
        val response = NDJsonParser.parseChallengeResponse(listOf(challengeLine, """{"done":"declined"}"""))

        val challenge = response.challengeResponse!!.challenge!!
        assertEquals("H9fIRZUk", challenge.id)
        assertEquals(Variant("standard", "Standard", "Std"), challenge.variant)
        assertEquals("Mary", challenge.destUser!!.name)
        assertNull(challenge.destUser!!.title)
        assertEquals(TimeVariant.TV15_10, challenge.timeControl!!.toTimeVariant())
        assertNull(challenge.initialFen)
        assertEquals(ChallengeDecisionResponse.declined, response.opponentDecisionResponse)
    }

    @Test
    fun variantUsesItsGeneratedAdapter() {
        // The toString check below shows which adapter the lookup returned, so a fallback to
        // reflection would fail this test.
        val adapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Variant::class.java)

        // Moshi wraps the adapter it finds by name in nullSafe().
        assertEquals("GeneratedJsonAdapter(Variant).nullSafe()", adapter.toString())
        // The output keeps the declared field order and writes the third property under the JSON
        // key "short".
        assertEquals("""{"key":"chess960","name":"Chess960","short":"960"}""",
            adapter.toJson(Variant("chess960", "Chess960", "960")))
    }
}
