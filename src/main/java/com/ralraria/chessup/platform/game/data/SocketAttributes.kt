package com.ralraria.chessup.platform.game.data

import com.ralraria.chessup.common.model.ProfileEntity

fun ProfileEntity.toSocketUser(socketId: String): SocketAttributes {
    return with(this) {
        // The first slot is always empty, socketId fills two consecutive slots, and every nullable
        // profile field becomes an empty string.
        SocketAttributes(
            "",
            firstName,
            lastName,
            screenName ?: "",
            email,
            userID,
            auxID,
            liChessID ?: "",
            skillLevel,
            userPictureUrl ?: "",
            userAltPicUrl ?: "",
            country ?: "",
            authType,
            deviceToken ?: "",
            socketId,
            socketId,
            timeStamp,
        )
    }
}
