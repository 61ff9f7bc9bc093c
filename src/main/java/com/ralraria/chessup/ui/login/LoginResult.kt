package com.ralraria.chessup.ui.login

import com.ralraria.chessup.common.model.UserEntity

/**
 * Authentication result : success (user details) or error message.
 */
data class LoginResult(
    val success: UserEntity? = null,
    val error: Int? = null
)
