package com.ralraria.chessup.ui.signup.data

import com.ralraria.chessup.common.model.UserEntity

/**
 * Sign-up result: success (user details) or error message.
 */
data class SignUpResult(
    val success: UserEntity? = null,
    val error: Int? = null
)
