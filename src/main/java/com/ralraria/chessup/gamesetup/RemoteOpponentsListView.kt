/*
 * Shows a heading and a horizontally scrolling row of opponent avatars, each with its name
 * underneath, and reports taps by list index. The caller owns the selection: it passes the
 * selected index in and gets taps through onOpponentSelected, so the marker moves only once the
 * caller updates selectedOpponent.
 */
package com.ralraria.chessup.gamesetup

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralraria.chessup.common.ui.views.Avatar

@Composable
fun RemoteOpponentsListView(
    opponents: List<RemoteOpponentUiModel>,
    selectedOpponent: Int?,
    onOpponentSelected: (Int) -> Unit
) {
    Text(
        text = stringResource(id = R.string.select_opponent),
        style = MaterialTheme.typography.subtitle1
    )
    LazyRow(modifier = Modifier
        .padding(4.dp)
        .fillMaxWidth()
    ) {
        // The callback gets a position, not the model, so selectedOpponent only makes sense
        // against this exact list order.
        itemsIndexed(opponents) { index, opponent ->
            Column(modifier = Modifier.padding(start = 4.dp, top = 4.dp, end = 4.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // Clipping before clickable keeps the press ripple inside the circle.
                Box(modifier = Modifier
                    .clip(CircleShape)
                    .clickable { onOpponentSelected(index) }, contentAlignment = Alignment.TopStart) {
                    // avatarUrl wins whenever it is non-null; avatarResource is only the fallback.
                    Avatar(
                        data = opponent.avatarUrl ?: opponent.avatarResource,
                        size = 60.dp
                    )
                    // The marker is drawn after the avatar, so it sits on top of it at the Box's
                    // top-left alignment; a null selection shows no marker.
                    if (selectedOpponent != null && selectedOpponent == index) Image(painter = painterResource(id = R.drawable.ic_selected_round), contentDescription = "")
                }
                // The width matches the 60dp avatar, so the centred name lines up under its
                // picture.
                Text(text = opponent.name, color = colorResource(id = R.color.subtitle), fontSize = 14.sp, textAlign = TextAlign.Center, modifier = Modifier.width(60.dp))
            }
        }
    }
}
