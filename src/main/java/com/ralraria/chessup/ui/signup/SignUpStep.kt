package com.ralraria.chessup.ui.signup

import androidx.annotation.StringRes
import com.ralraria.chessup.R

/**
 * The sign-up wizard's steps in order; titleRes is the top bar title shown on each.
 */
enum class SignUpStep(@StringRes val titleRes: Int) {
    SIGN_UP(R.string.action_sign_up),
    NAME(R.string.prompt_first_name),
    USERNAME(R.string.prompt_username),
    AVATAR(R.string.signup_avatar_subtitle),
    LEVEL(R.string.signup_level_subtitle)
}
