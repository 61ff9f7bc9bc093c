/*
 * Converts between the stored relationship row and the FriendDetail model in both directions,
 * copying the same twenty profile fields by name. The JvmName pins the Java facade class that
 * holds these top-level functions.
 */
@file:JvmName("RUserEntityKt")

package com.ralraria.chessup.database.model

import com.ralraria.chessup.common.model.FriendDetail
import com.ralraria.chessup.common.model.FriendEntity

/**
 * Only the friend argument is set, so the row id and relationship are not carried into the
 * FriendEntity.
 */
fun RRelationshipDetail.toFriendEntity(): FriendEntity {
    return FriendEntity(
        friend = FriendDetail(
            identity = identity,
            firstName = firstName,
            lastName = lastName,
            screenName = screenName,
            email = email,
            userID = userID,
            liChessID = liChessID,
            auxID = auxID,
            country = country,
            authType = authType,
            skillLevel = skillLevel,
            userPictureUrl = userPictureUrl,
            userAltPicUrl = userAltPicUrl,
            blocked = blocked,
            isOnline = isOnline,
            accountSid = accountSid,
            conversationSid = conversationSid,
            sid = sid,
            deviceToken = deviceToken,
            dateCreated = dateCreated
        )
    )
}

/**
 * The id is left at its default 0, so Room assigns a fresh key on insert rather than matching an
 * existing row, and saving one friend twice adds two rows.
 */
fun FriendDetail.toRFriendRelationDetail(relationship: RRelationship) : RRelationshipDetail {
    return RRelationshipDetail(
        userID = userID,
        identity = identity,
        firstName = firstName,
        lastName = lastName,
        screenName = screenName,
        email = email,
        liChessID = liChessID,
        auxID = auxID,
        country = country,
        authType = authType,
        skillLevel = skillLevel,
        userPictureUrl = userPictureUrl,
        userAltPicUrl = userAltPicUrl,
        blocked = blocked,
        isOnline = isOnline,
        accountSid = accountSid,
        conversationSid = conversationSid,
        sid = sid,
        deviceToken = deviceToken,
        dateCreated = dateCreated,
        relationship = relationship
    )
}
