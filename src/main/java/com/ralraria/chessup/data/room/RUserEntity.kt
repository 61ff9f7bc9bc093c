/*
 * Converts between the Room-stored user record and the common UserEntity model. fromUser copies
 * the id and the profile fields and reads none of the UserEntity's friend or request data. toUser
 * rebuilds a UserEntity from the stored profile and takes the four friend lists from the caller as
 * separate arguments. It turns each listed friend into a request or blocked-user entry built from
 * that friend's socket attributes map.
 */
package com.ralraria.chessup.data.room

import com.ralraria.chessup.common.model.BlockedUserInfo
import com.ralraria.chessup.common.model.FriendEntity
import com.ralraria.chessup.common.model.ProfileEntity
import com.ralraria.chessup.common.model.ReceivedFriendRequestEntity
import com.ralraria.chessup.common.model.SentFriendRequestEntity
import com.ralraria.chessup.common.model.UserEntity
import com.ralraria.chessup.database.model.RProfileEntity
import com.ralraria.chessup.database.model.RUserEntity
import com.ralraria.chessup.platform.game.data.getSocketAttributesMap

/**
 * The copy goes field by field. A profile field added to both models has to be added here and in
 * toUser as well, or it will not survive a save and reload through these two functions.
 */
fun RUserEntity.Companion.fromUser(user: UserEntity) : RUserEntity {
    return RUserEntity(
        id = user._id,
        user = RProfileEntity(
            firstName = user.user.firstName,
            lastName = user.user.lastName,
            screenName = user.user.screenName,
            email = user.user.email,
            userID = user.user.userID,
            auxID = user.user.auxID,
            pwHash = user.user.pwHash,
            phone = user.user.phone,
            country = user.user.country,
            isEligibleAge = user.user.isEligibleAge,
            skillLevel = user.user.skillLevel,
            userPictureUrl = user.user.userPictureUrl,
            userAltPicUrl = user.user.userAltPicUrl,
            chatRoomID = user.user.chatRoomID,
            authType = user.user.authType,
            timeStamp = user.user.timeStamp,
            remotePlayAccessToken = user.user.remotePlayAccessToken))
    }

/**
 * Each list fills one profile field. friends is passed through unchanged, and the other three are
 * mapped one element at a time, so sizes carry over one to one and an empty list gives an empty
 * field.
 */
fun RUserEntity.toUser(
    friends: List<FriendEntity>,
    requestsMade: List<FriendEntity>,
    requestsReceived: List<FriendEntity>,
    blockedUsers: List<FriendEntity>,
) : UserEntity {
    return UserEntity(
        user = ProfileEntity(
            firstName = user.firstName,
            lastName = user.lastName,
            screenName = user.screenName,
            email = user.email,
            userID = user.userID,
            auxID = user.auxID,
            pwHash = user.pwHash,
            phone = user.phone,
            country = user.country,
            isEligibleAge = user.isEligibleAge,
            skillLevel = user.skillLevel,
            userPictureUrl = user.userPictureUrl,
            userAltPicUrl = user.userAltPicUrl,
            chatRoomID = user.chatRoomID,
            authType = user.authType,
            timeStamp = user.timeStamp,
            remotePlayAccessToken = user.remotePlayAccessToken,
            friends = friends,
            friendRequests = requestsReceived.map {
                // Only the attributes map comes from the friend; the first argument is null and
                // the third an empty string.
                ReceivedFriendRequestEntity(
                    null, it.friend.getSocketAttributesMap(), "")
            },
            requestsMade = requestsMade.map {
                SentFriendRequestEntity(attributes = it.friend.getSocketAttributesMap())
            },
            blockedUsers = blockedUsers.map {
                // Every field except the attributes map is an empty string or null, so code
                // reading a BlockedUserInfo built here gets its details only from those
                // attributes.
                BlockedUserInfo("", "", "", "", null, it.friend.getSocketAttributesMap(), "", "", "", "")
            }
        ),
        _id = id
    )
}
