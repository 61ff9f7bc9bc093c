/*
 * Renders friends as a lazy column spaced 8 dp apart, one FriendView each, and forwards avatar and
 * options taps to the caller's callbacks.
 */
package com.ralraria.chessup.platform.ui.friends

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun FriendsListView(
    modifier: Modifier,
    friends: List<FriendUiModel>,
    onOptionsTap: (Int) -> Unit,
    onItemTap: (Int) -> Unit
) {
    LazyColumn(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Items are keyed by userId, so each must be unique; duplicate keys make LazyColumn throw.
        items(friends.size, key = { friends[it].userId }) {
            val friend = friends[it]
            FriendView(friend, onAvatarTap = { onItemTap(it) }, onOptionsTap = {
                onOptionsTap(it)
            })
        }
    }
}
