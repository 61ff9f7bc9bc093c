/*
 * Builds LichessExplorerRepositoryImpl over a Retrofit service whose OkHttp client never sends a
 * request out. Instead, an interceptor records each request and answers with the given status code
 * and JSON body. One test checks the query the repository builds and how the explorer totals and
 * opening are mapped onto the result. The other checks that a refused lookup gives null.
 */
package com.ralraria.chessup.game.history

import com.ralraria.chessup.game.history.network.LichessExplorerService
import com.ralraria.chessup.game.history.network.Opening
import com.ralraria.chessup.globals.Globals
import com.ralraria.chessup.serialization.MoshiModule
import com.rendaza.chessup.network.ResultCallAdapterFactory
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The opening explorer answered by a local interceptor instead of the network.
 */
class LichessExplorerRepositoryImplTest {
    private val fen = "rnbqkbnr/pppppppp/8/8/4P3/8/PPPP1PPP/RNBQKBNR b KQkq - 0 1"
    /**
     * Filled by the interceptor, so each test can inspect the URL the repository built.
     */
    private val requests = mutableListOf<Request>()

    private fun repository(code: Int, body: String): LichessExplorerRepository {
        // chain.proceed is never called, so the response is made up from code and body alone; the
        // message is left empty.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            requests += chain.request()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }.build()
        // The base URL is the app's explorer URL, so the path checked below is relative to it.
        val service = Retrofit.Builder()
            .baseUrl(Globals.baseLichessExplorerUrl)
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(MoshiModule().provideMoshi()))
            .addCallAdapterFactory(ResultCallAdapterFactory())
            .build()
            .create(LichessExplorerService::class.java)
        return LichessExplorerRepositoryImpl(service)
    }

    @Test
    fun openingCarriesThePositionItWasAskedFor() = runBlocking {
        val explorerAnswer = """{"white":1212,"draws":160,"black":1003,"moves":[{"uci":"e7e5","san":"e5",
            "averageRating":1690,"white":600,"draws":80,"black":500,"game":null}],"topGames":[],
            "opening":{"eco":"B00","name":"King's Pawn Game"}}"""

        val opening = repository(200, explorerAnswer).getOpening(fen)!!

        // The FEN goes out as the fen query parameter on the /lichess path.
        assertEquals("/lichess", requests.single().url.encodedPath)
        assertEquals(fen, requests.single().url.queryParameter("fen"))
        assertEquals(Opening("B00", "King's Pawn Game"), opening.opening)
        // The answer's white and black game counts, 1212 and 1003, are stored as strings in
        // whiteRating and blackRating.
        assertEquals("1212", opening.whiteRating)
        assertEquals("1003", opening.blackRating)
        // The answer holds no FEN, so the repository copies the requested one onto the result.
        assertEquals(fen, opening.fen)
    }

    @Test
    fun refusedLookupGivesNoOpening() = runBlocking {
        // A 429 status with an error body gives null rather than throwing.
        assertNull(repository(429, """{"error":"Too many requests"}""").getOpening(fen))
    }
}
