/*
 * Declares the Retrofit endpoints for blocking, unblocking and friend-request actions. Each is a
 * suspend POST that sends its argument as the request body and returns nothing, so callers learn
 * of success only when the call completes without throwing.
 */
package com.ralraria.chessup.platform.game.api

import com.ralraria.chessup.platform.game.api.data.BlockUnblockRequestData
import com.ralraria.chessup.platform.game.api.data.FriendRequestAcceptData
import com.ralraria.chessup.platform.game.api.data.FriendRequestData
import com.ralraria.chessup.platform.game.api.data.FriendRequestRejectData
import com.ralraria.chessup.platform.game.api.data.RemoveFriendData
import com.ralraria.chessup.platform.game.api.data.RevokeFriendRequestData
import retrofit2.http.Body
import retrofit2.http.POST

interface ChessUpApi {

    /**
     * Leading slashes make each path resolve from the host root, which drops any path segment in
     * the base URL.
     */
    @POST("/users/blockUser")
    suspend fun blockUser(@Body body: BlockUnblockRequestData)


    @POST("/users/unBlockUser")
    suspend fun unBlockUser(@Body body: BlockUnblockRequestData)


    @POST("/users/addFriendRequest")
    suspend fun addFriend(@Body body: FriendRequestData)


    @POST("/users/removeFriend")
    suspend fun removeFriend(@Body body: RemoveFriendData)


    @POST("/users/rejectFriendRequest")
    suspend fun rejectFriendRequest(@Body body: FriendRequestRejectData)


    @POST("/users/revokeFriendRequest")
    suspend fun revokeFriendRequest(@Body body: RevokeFriendRequestData)


    @POST("/users/acceptFriendRequest")
    suspend fun acceptFriendRequest(@Body body: FriendRequestAcceptData)
}
