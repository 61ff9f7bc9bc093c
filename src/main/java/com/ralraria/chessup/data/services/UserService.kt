/*
 * Declares the HTTP endpoints for account creation, lookup, profile and password updates, deletion
 * and password recovery as suspend functions, which Retrofit implements by turning each call into
 * one request. Lookups that take a single string send it as a query parameter on a GET. Every
 * other call is a POST whose body object is serialized by the converter of the Retrofit instance
 * that creates this service. No state is kept here, and the only input the calls share is the
 * session's auth header.
 */
package com.ralraria.chessup.data.services

import com.ralraria.chessup.common.data.AppSession
import com.ralraria.chessup.common.model.BooleanPairResponseEntity
import com.ralraria.chessup.common.model.BooleanResponseEntity
import com.ralraria.chessup.common.model.GetUserRequestEntity
import com.ralraria.chessup.common.model.UserEntity
import com.ralraria.chessup.common.model.ValidationResponseEntity
import com.ralraria.chessup.data.model.CheckTokenEmailResponseEntity
import com.ralraria.chessup.data.model.PassPortEntity
import com.ralraria.chessup.data.model.RecoveryEntity
import com.ralraria.chessup.data.model.RecoveryRequest
import com.ralraria.chessup.data.model.RegistrationResponseEntity
import com.ralraria.chessup.data.model.UpdateProfileImageEntity
import com.ralraria.chessup.data.model.ValidationUserRequestEntity
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit service for account, registration and recovery endpoints. Each call's Authorization
 * header defaults to AppSession.getAuthHeader(), and Kotlin evaluates that default on every call, so a
 * session change applies to the next request without rebuilding the service. Pass auth explicitly
 * to override it.
 */
interface UserService {
    /**
     * Paths have no leading slash, so Retrofit resolves them relative to the base URL's path. A
     * non-2xx response makes the suspend call throw instead of returning a body.
     */
    @POST("users/register")
    suspend fun registerUser(
        @Body user: UserEntity,
        @Header("Authorization") auth: String = AppSession.getAuthHeader()

    ): RegistrationResponseEntity

    /**
     * checkEmailPresence, checkTokenEmail and checkRecoveryEmail all send the address as the same
     * userEmail query parameter. Only the path and the expected response type differ, so choose
     * the method by its path.
     */
    @GET("users/checkEmail")
    suspend fun checkEmailPresence(
        @Query("userEmail") email: String,
        @Header("Authorization") auth: String = AppSession.getAuthHeader()
    ): BooleanResponseEntity

    @GET("users/checkScreenName")
    suspend fun checkScreenNamePresence(
        @Query("userScreenName") screenName: String,
        @Header("Authorization") auth: String = AppSession.getAuthHeader()
    ): BooleanResponseEntity

    @GET("users/checkTokenEmail")
    suspend fun checkTokenEmail(
        @Query("userEmail") email: String,
        @Header("Authorization") auth: String = AppSession.getAuthHeader()
    ): CheckTokenEmailResponseEntity

    @GET("users/checkRecoveryEmail")
    suspend fun checkRecoveryEmail(
        @Query("userEmail") email: String,
        @Header("Authorization") auth: String = AppSession.getAuthHeader()
    ): CheckTokenEmailResponseEntity

    /**
     * Both recovery-code calls post to the recovery/ prefix rather than users/. checkRecoveryCode
     * expects a pair of booleans, while getRecoveryCode expects a single one.
     */
    @POST("recovery/checkRecoveryCode")
    suspend fun checkRecoveryCode(
        @Body request: RecoveryEntity,
        @Header("Authorization") auth: String = AppSession.getAuthHeader()
    ): BooleanPairResponseEntity

    @POST("recovery/getRecoveryCode")
    suspend fun getRecoveryCode(
        @Body request: RecoveryRequest,
        @Header("Authorization") auth: String = AppSession.getAuthHeader()
    ): BooleanResponseEntity

    /**
     * Uses the same body and response type as registerUser; only the path differs.
     */
    @POST("users/registerEmailUser")
    suspend fun registerEmailUser(
        @Body user: UserEntity,
        @Header("Authorization") auth: String = AppSession.getAuthHeader()
    ): RegistrationResponseEntity

    @POST("users/getUser")
    suspend fun getUser(
        @Body user: GetUserRequestEntity,
        @Header("Authorization") auth: String = AppSession.getAuthHeader()
    ): UserEntity

    @POST("users/updateUserProfileImage")
    suspend fun updateUserProfileImage(
        @Body updateRequest: UpdateProfileImageEntity,
        @Header("Authorization") auth: String = AppSession.getAuthHeader()
    ): UserEntity

    /**
     * The Kotlin name and the endpoint path differ, so search by the path when matching server
     * routes.
     */
    @POST("users/updateUserProfileItems")
    suspend fun updateUser(
        @Body user: PassPortEntity,
        @Header("Authorization") auth: String = AppSession.getAuthHeader()
    ): UserEntity

    /**
     * updatePasswordHash returns the updated UserEntity, but this variant returns a
     * BooleanPairResponseEntity, so callers of the two must handle different results.
     */
    @POST("users/updateUserPasswordHashRecovery")
    suspend fun updateUserPasswordHashRecovery(
        @Body request: PassPortEntity,
        @Header("Authorization") auth: String = AppSession.getAuthHeader()
    ): BooleanPairResponseEntity

    @POST("users/updateUserPasswordHash")
    suspend fun updatePasswordHash(
        @Body user: PassPortEntity,
        @Header("Authorization") auth: String = AppSession.getAuthHeader()
    ): UserEntity

    /**
     * Takes the same PassPortEntity body as the profile and password updates, but answers with a
     * single boolean instead of a user.
     */
    @POST("users/deleteUser")
    suspend fun deleteAccount(
        @Body user: PassPortEntity,
        @Header("Authorization") auth: String = AppSession.getAuthHeader()
    ): BooleanResponseEntity

    /**
     * The ValidationResponseEntity returned here is the input that
     * EmailPasswordToken.fromValidation reads.
     */
    @POST("users/validateUser")
    suspend fun validateUser(
        @Body user: ValidationUserRequestEntity,
        @Header("Authorization") auth: String = AppSession.getAuthHeader()
    ): ValidationResponseEntity
}
