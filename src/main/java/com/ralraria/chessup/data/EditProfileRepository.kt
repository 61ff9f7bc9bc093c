/*
 * Forwards profile edits, account deletion, profile image and password-hash updates to UserService
 * and hands back its responses unchanged. updateLocalCachedUser separately mirrors a user into the
 * in-memory AppSession and the single cached Room user row; none of the service calls write there
 * themselves.
 */
package com.ralraria.chessup.data

import com.ralraria.chessup.common.data.AppSession
import com.ralraria.chessup.common.model.BooleanResponseEntity
import com.ralraria.chessup.common.model.UserEntity
import com.ralraria.chessup.data.model.PassPortEntity
import com.ralraria.chessup.data.model.UpdateProfileImageEntity
import com.ralraria.chessup.data.room.fromUser
import com.ralraria.chessup.data.services.UserService
import com.ralraria.chessup.database.model.RUserEntity
import com.ralraria.chessup.database.room.UserDao
import javax.inject.Inject

class EditProfileRepository @Inject constructor(
    private val userService: UserService,
    private val userDao: UserDao,
    ) {

    companion object {
        val TAG: String =
            javaClass.simpleName
    }

    /**
     * Nothing here catches exceptions, so network or service failures propagate straight to the
     * caller.
     */
    suspend fun updateProfile(user: PassPortEntity): UserEntity {
        return userService.updateUser(user)
    }

    suspend fun deleteAccount(user: PassPortEntity): BooleanResponseEntity {
        return userService.deleteAccount(user)
    }

    /**
     * The returned user is not stored in the session or Room here; that only happens through
     * updateLocalCachedUser.
     */
    suspend fun updateProfileImage(updateEntity: UpdateProfileImageEntity): UserEntity {
        return userService.updateUserProfileImage(updateEntity)
    }

    suspend fun updatePasswordHash(user: PassPortEntity): UserEntity {
        return userService.updatePasswordHash(user)
    }

    /**
     * The in-memory session user is set before the Room row is updated, under the row's own key (a
     * row written at sign-in, from the token, has an empty _id).
     */
    suspend fun updateLocalCachedUser(user: UserEntity) {
        AppSession.user = user
        // When getUser returns null no row is inserted, so only AppSession reflects the new user.
        userDao.getUser()?.let { userDao.update(RUserEntity.fromUser(user).copy(id = it.id)) }
    }
}
