package com.ralraria.chessup.gamesetup

/**
 * One entry of the remote opponent picker; avatarResource is shown when there is no avatarUrl.
 */
data class RemoteOpponentUiModel(
    val id: String,
    val name: String,
    val avatarUrl: String? = null,
    val rating: Int? = null,
    val drawableRes: Int? = null,
) {
    val avatarResource: Int? get() = drawableRes
}
