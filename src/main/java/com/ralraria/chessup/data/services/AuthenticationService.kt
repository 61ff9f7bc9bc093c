/*
 * Declares the Retrofit endpoints for device authentication: auth posts an AuthRequestEntity and
 * reAuth posts a ReAuthRequestEntity. Both are suspend calls that return the parsed
 * AuthResponseEntity.
 */
package com.ralraria.chessup.data.services

import com.ralraria.chessup.common.data.AuthResponseEntity
import com.ralraria.chessup.data.model.AuthRequestEntity
import com.ralraria.chessup.data.model.ReAuthRequestEntity

import retrofit2.http.Body
import retrofit2.http.POST

interface AuthenticationService {
    @POST("auth/authDevice")
    suspend fun auth(@Body authRequest: AuthRequestEntity): AuthResponseEntity
    @POST("auth/reAuthDevice")
    suspend fun reAuth(@Body reAuthRequest: ReAuthRequestEntity): AuthResponseEntity
}
