/*
 * One-off effects: preview a user by id, show an error by Int message, or show options.
 */
package com.ralraria.chessup.platform.ui.friends

sealed class FriendsViewModelEffect  {
    class ShowUserPreview(val userId: String): FriendsViewModelEffect()
    class ShowError(val message: Int): FriendsViewModelEffect()
    object ShowOptions: FriendsViewModelEffect()
}
