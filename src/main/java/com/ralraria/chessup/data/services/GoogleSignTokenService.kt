/*
 * Declares two Retrofit endpoints that each post a TokenEntity with an Authorization header and
 * return a GoogleResponseEntity; one posts to the prod path and the other to the beta path.
 */
package com.ralraria.chessup.data.services

import com.ralraria.chessup.common.data.AppSession
import com.ralraria.chessup.data.model.GoogleResponseEntity
import com.ralraria.chessup.data.model.TokenEntity

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface GoogleSignTokenService {
    companion object {
        var TAG : String = "GoogleSignTokenService"
    }
    /**
     * The Authorization default reads AppSession.getAuthHeader() at each call, so callers may omit it.
     */
    @POST("googleTokenSign/prodSignToken")
    suspend fun googleTokenSign(
        @Body token: TokenEntity,
        @Header("Authorization")auth : String = AppSession.getAuthHeader()
    ): GoogleResponseEntity

    /**
     * Differs from googleTokenSign only in the path it posts to; the body, header default and
     * response type are the same.
     */
    @POST("googleTokenSign/betaSignToken")
    suspend fun googleBetaTokenSign(
        @Body token: TokenEntity,
        @Header("Authorization")auth : String = AppSession.getAuthHeader()
    ): GoogleResponseEntity
}
