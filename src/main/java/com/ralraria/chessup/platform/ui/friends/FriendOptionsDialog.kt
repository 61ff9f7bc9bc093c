/*
 * Builds the options panel for one friend as a Compose column. It shows the friend's row, then one
 * of two kinds of relationship controls, then a block/unblock button and a cancel button. Every
 * button closes the destination by popping the NavController back stack. Each button except cancel
 * also reports the choice through one of the callbacks passed in, and the caller does the actual
 * work.
 */
package com.ralraria.chessup.platform.ui.friends

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.ralraria.chessup.common.ui.AcceptRejectButtons
import com.ralraria.chessup.common.ui.views.BigButtonWithRoundedCorners
import com.zenlavia.chessup.platform.ui.R

@Composable
fun FriendOptionsDialog(
    friend: FriendUiModel,
    navController: NavController,
    onAddFriend: () -> Unit,
    onRemoveFriend: () -> Unit,
    onRemoveFriendRequest: () -> Unit,
    onAcceptFriendRequest: () -> Unit,
    onRejectFriendRequest: () -> Unit,
    onToggleBlock: () -> Unit
) {
    Column(
        Modifier
            .background(
                colorResource(id = R.color.background_secondary),
                RoundedCornerShape(10.dp)
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {

        FriendView(
            friend = friend,
        )

        // RequestReceived is the only state that gets two buttons. Accept and reject pass straight
        // through, and AcceptRejectButtons gets a dismiss lambda that pops this destination.
        if (friend.relationship == Relationship.RequestReceived) {
            AcceptRejectButtons(
                onAccept = onAcceptFriendRequest,
                onReject = onRejectFriendRequest,
                dismiss = { navController.popBackStack() }
            )
        } else {
            // For the other states there is one button, and its label comes from the
            // relationship's own buttonText.
            BigButtonWithRoundedCorners(
                modifier = Modifier.fillMaxWidth(),
                text = friend.relationship.buttonText,
                textColor = Color.White,
            ) {
                // The pop runs before the callback, so the destination leaves the back stack on
                // every click, even if the callback fails afterwards. The block button keeps the
                // same order.
                navController.popBackStack()
                // Dispatch follows the same relationship that chose the label. None calls
                // onAddFriend, Friend calls onRemoveFriend, and RequestSent calls
                // onRemoveFriendRequest.
                when (friend.relationship) {
                    Relationship.None -> onAddFriend()
                    Relationship.Friend -> onRemoveFriend()
                    Relationship.RequestSent -> onRemoveFriendRequest()
                    else -> R.string.an_error_occurred
                }
            }
        }

        // The label flips with isBlocked, but the click always calls onToggleBlock, so the
        // direction of the toggle is left to that callback.
        BigButtonWithRoundedCorners(
            modifier = Modifier.fillMaxWidth(),
            text = if (friend.isBlocked) R.string.unblock else R.string.block,
            textColor = Color.Black,
            color = colorResource(id = R.color.board_black),
        ) {
            navController.popBackStack()
            onToggleBlock()
        }

        BigButtonWithRoundedCorners(
            modifier = Modifier.fillMaxWidth(),
            text = android.R.string.cancel,
            textColor = colorResource(id = R.color.subtitle),
            color = colorResource(id = R.color.board_white),
        ) {
            // Cancel only pops the destination and calls no callback.
            navController.popBackStack()
        }
    }
}
