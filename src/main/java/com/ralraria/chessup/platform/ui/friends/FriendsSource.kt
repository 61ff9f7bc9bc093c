/*
 * Two values, Friends and Search, naming a source of friend data.
 */
package com.ralraria.chessup.platform.ui.friends

enum class FriendsSource {
    Friends,
    Search
}
