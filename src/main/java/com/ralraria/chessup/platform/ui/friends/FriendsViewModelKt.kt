package com.ralraria.chessup.platform.ui.friends

import com.ralraria.chessup.common.model.FriendDetail
import com.ralraria.chessup.platform.game.data.SocketAttributes
import com.ralraria.chessup.platform.game.repository.ChessUpRepository
import com.ralraria.utils.nullIfEmpty

/**
 * userId takes auxID, but relationship and block lookups go through userID.
 */
private fun SocketAttributes.toUiModel(
    chessUpRepository: ChessUpRepository
): FriendUiModel {
    return FriendUiModel(
        userId = auxID,
        picUrl = altImageUrl.nullIfEmpty() ?: imageUrl.nullIfEmpty(),
        fullName = fName + " " + lName,
        handle = "@" + if (screenName.isNotEmpty()) screenName else fName,
        isOnline = false,
        relationship = chessUpRepository.getRelationship(userID),
        userBlocked = chessUpRepository.isUserBlocked(userID),
    )
}

private fun FriendDetail.toUiModel(
    chessUpRepository: ChessUpRepository
): FriendUiModel {
    return FriendUiModel(
        userId = auxID,
        picUrl = userAltPicUrl?.nullIfEmpty() ?: userPictureUrl,
        fullName = firstName + " " + lastName,
        handle = "@" + firstName,
        isOnline = chessUpRepository.isUserOnline(userID),
        userBlocked = chessUpRepository.isUserBlocked(userID),
        relationship = Relationship.Friend
    )
}
