/*
 * Holds per-field error string resources, plus validity and loading flags, for a profile update
 * form.
 */
package com.ralraria.chessup.ui.signup.data

data class UpdateProfileFormState(
    val usernameError: Int? = null,
    val emailError: Int? = null,
    val firstnameError: Int? = null,
    val lastnameError: Int? = null,
    val isDataValid: Boolean = false,
    val loading: Boolean = false
)
