/*
 * Moshi generates the JSON adapter for this pairing of a profile with an _id. getAvatar returns
 * the alternate picture URL when present, otherwise the main one.
 */
package com.ralraria.chessup.common.model

import com.ralraria.utils.nullIfEmpty
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserEntity(var user: ProfileEntity, var _id: String = "") {

    /**
     * The alternate URL wins only when nullIfEmpty gives a non-null value; otherwise the main
     * picture URL is used, also passed through nullIfEmpty.
     */
    fun getAvatar(): String? {
        val userClat = user.userAltPicUrl
        return when {
            userClat?.nullIfEmpty() != null -> {
                userClat.nullIfEmpty()
            }
            else -> user.userPictureUrl?.nullIfEmpty()
        }
    }


    companion object;
}
