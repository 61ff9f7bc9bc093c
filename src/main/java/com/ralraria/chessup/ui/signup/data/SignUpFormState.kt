package com.ralraria.chessup.ui.signup.data

/**
 * Data validation state of a sign-up form page; the first two errors are the email and password
 * (or first and last name) fields, as string resource ids.
 */
data class SignUpFormState(
    val emailError: Int? = null,
    val passwordError: Int? = null,
    val isDataValid: Boolean = false
)
