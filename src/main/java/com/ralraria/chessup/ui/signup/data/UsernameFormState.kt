/*
 * Carries a username form's validity flag and an optional integer error value.
 */
package com.ralraria.chessup.ui.signup.data

data class UsernameFormState(
    val usernameError: Int? = null,
    val isDataValid: Boolean = false
)
