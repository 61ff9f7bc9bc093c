/*
 * Lays out one friend row in a horizontal Row: a tappable avatar with an online indicator, a title
 * and subtitle column, and an optional trailing options button. Which controls can be tapped
 * depends only on which callbacks are passed.
 */
package com.ralraria.chessup.platform.ui.friends

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralraria.chessup.R
import com.ralraria.chessup.common.ui.views.AvatarWithOnlineIndicator

/**
 * One friend row: avatar with online dot, name and subtitle; the options button shows only when
 * onOptionsTap is given.
 */
@Composable
fun FriendView(
    friend: FriendUiModel,
    onAvatarTap: (() -> Unit)? = null,
    onOptionsTap: (() -> Unit)? = null,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The button is disabled when onAvatarTap is null, so the avatar shows but does not
        // respond to taps. The safe call also guards the click itself.
        IconButton(onClick = { onAvatarTap?.invoke() }, enabled = onAvatarTap != null) {
            AvatarWithOnlineIndicator(
                displayOnlineIndicator = friend.displayOnlineIndicator,
                url = friend.avatarUrl
            )
        }
        // weight(1f) gives the text column all width left over after the avatar and options
        // button, which keeps the options button at the row's end.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = friend.title, color = colorResource(id = R.color.title), fontSize = 16.sp,
                fontWeight = FontWeight.Bold)
            Text(text = friend.subtitle, color = colorResource(id = R.color.gray_600), fontSize = 13.sp)
        }
        // Without onOptionsTap the button is left out entirely rather than disabled, so the text
        // column takes that space.
        if (onOptionsTap != null) {
            IconButton(onClick = onOptionsTap) {
                // A null description means accessibility services do not announce the icon
                // separately from its button.
                Icon(imageVector = Icons.Filled.MoreVert, contentDescription = null)
            }
        }
    }
}
