/*
 * A single one-shot event the view model emits to close the preview.
 */
package com.ralraria.chessup.platform.ui.friends.preview

enum class FriendPreviewViewModelEffect {
    Dismiss
}
