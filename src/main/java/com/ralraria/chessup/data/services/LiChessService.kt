/*
 * Wraps the base Retrofit client, with LiChessInterceptor adding JSON headers, and exposes one
 * endpoint that posts a challenge to a given opponent id.
 */
package com.ralraria.chessup.data.services

import com.ralraria.chessup.lichess.model.ChallengeRequestEntity

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

class LiChessService(baseUrl: String) : BaseService(baseUrl, LiChessInterceptor()) {

    var caller: LiChessAPI = retrofit.create(LiChessAPI::class.java)

    interface LiChessAPI {

        // Returns an unexecuted Call over the raw body, which the caller must execute or enqueue;
        // the token is sent unchanged as the Authorization value.
        @POST("api/challenge/{id}")
        fun createChallenge(@Header("Authorization") token: String, @Body challenge: ChallengeRequestEntity, @Path("id") opponentId: String): Call<ResponseBody>

    }
}
