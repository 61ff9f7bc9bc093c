package com.ralraria.chessup.ui.main.activity

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralraria.chessup.R
import com.ralraria.chessup.common.ui.views.Avatar

/** Header over the activities that are still open. */
internal fun NewActivityHeader(fragment: ChessUpActivityFragment): @Composable LazyItemScope.() -> Unit =
    { fragment.ActivitiesLabel(R.string.new_activity) }

/** Header over the activities that have ended. */
internal fun PreviousActivityHeader(fragment: ChessUpActivityFragment): @Composable LazyItemScope.() -> Unit =
    { fragment.ActivitiesLabel(R.string.previous_activity) }

/**
 * Item keys of the two sections; prefixed so the same id in both lists still gives distinct keys,
 * and plain strings so the list can save them.
 */
internal val NewActivityKey: (ActivityUiModel) -> Any = { "new_" + it.id }

internal fun PreviousActivityKey(activity: ActivityUiModel): Any = "previous_" + activity.id

/**
 * One activity row: avatar, message and date; a friend request also offers accept and reject.
 */
internal fun ActivityItemContent(
    model: ActivityUiModel,
    fragment: ChessUpActivityFragment
): @Composable BoxScope.() -> Unit = {
    Row(
        modifier = Modifier.padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Avatar(size = 40.dp, data = model.avatar)
        Column(modifier = Modifier.weight(1f)) {
            Text(text = model.message, color = colorResource(id = R.color.title), fontSize = 15.sp)
            Text(text = model.date, color = colorResource(id = R.color.gray_600), fontSize = 12.sp)
        }
        if (model.isFriendRequest) {
            TextButton(onClick = AcceptFriendRequestAction(fragment, model)) {
                Text(text = stringResource(id = R.string.accept))
            }
            TextButton(onClick = RejectFriendRequestAction(fragment, model)) {
                Text(text = stringResource(id = R.string.reject))
            }
        }
    }
}
