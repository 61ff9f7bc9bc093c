/*
 * Shows one player as a card holding a row with the avatar on the left and, beside it, a column
 * with the display name above the rating. The caller's modifier sizes and places the card, while
 * fixed padding and spacing lay out its contents, and the text colors come from color resources.
 */
package com.ralraria.chessup.playerinfo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralraria.chessup.common.ui.views.Avatar
import com.ralraria.chessup.common.ui.views.ShadowedCard

@Composable
fun AvatarAndInfo(modifier: Modifier = Modifier, avatar: String?, displayName: String, rating: Int) {
    // The caller's modifier goes to the card only, and the inner Row starts from a fresh Modifier,
    // so outer size or padding is not applied twice.
    ShadowedCard(modifier, colorResource(id = R.color.background_primary)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The avatar string may be null and is handed to Avatar unchanged.
            Avatar(data = avatar)
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = displayName,
                    color = colorResource(R.color.title),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = stringResource(R.string.player_rating, rating),
                    color = colorResource(R.color.subtitle),
                    fontSize = 16.sp,
                )
            }
        }
    }
}
