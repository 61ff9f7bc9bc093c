package com.ralraria.chessup.utils

import android.util.Patterns

/**
 * Form field rules of the login, sign-up and profile screens.
 */
object RegexUtils {
    private val USER_NAME = Regex("^[A-Za-z0-9._-]{3,20}$")

    fun isEmailValid(email: String): Boolean =
        email.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /** At least 8 characters (R.string.invalid_password). */
    fun isPasswordValid(password: String): Boolean = password.length >= 8

    fun isNameValid(name: String): Boolean = name.isNotBlank()

    fun isUserNameValid(username: String): Boolean = USER_NAME.matches(username)
}
