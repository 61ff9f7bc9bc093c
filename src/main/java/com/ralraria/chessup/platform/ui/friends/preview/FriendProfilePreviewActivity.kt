/*
 * Shows a read-only profile of another user, chosen by a user id passed in the launching intent,
 * with buttons that act on the friendship and on blocking. onCreate reads the id and passes it to
 * the view model's init, and only then sets the Compose content. A missing id or a false result
 * from init closes the screen before any UI is built. Every composable reads from
 * viewModel.userUi, so while it is null they show a placeholder or hide controls. Button taps go
 * straight to view model methods, and the view model's effect stream can close the screen through
 * handleEffect.
 */
package com.ralraria.chessup.platform.ui.friends.preview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenlavia.chessup.platform.ui.R
import com.ralraria.chessup.common.ui.ext.collectAsEffect
import com.ralraria.chessup.common.ui.views.Avatar
import com.ralraria.chessup.common.ui.views.BigButtonWithRoundedCorners
import com.ralraria.chessup.common.ui.views.ShadowedCard
import com.ralraria.chessup.common.ui.views.TopAppBarWithBackButton
import com.ralraria.chessup.invites.BaseRemoteRequestsActivity
import com.ralraria.chessup.platform.ui.friends.Relationship
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FriendProfilePreviewActivity : Hilt_FriendProfilePreviewActivity() {

    private val viewModel by viewModels<FriendPreviewViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the window background before setContent, so the window already has the secondary
        // background colour when the Compose tree is drawn.
        window.decorView.setBackgroundColor(getColor(R.color.background_secondary))

        // start() stores the id under USER_ID. If the extra is absent, the activity finishes and
        // returns without building any UI. `return finish()` compiles because finish returns Unit.
        val userId = intent.getStringExtra(USER_ID) ?: return finish()

        // init runs on every onCreate, including after the activity is recreated. A false result
        // finishes the activity before setContent is reached.
        if (!viewModel.init(userId))
            return finish()

        setContent {
            // Collects the view model's effect flow while the composition is active and sends each
            // effect to handleEffect.
            collectAsEffect(viewModel.effect) { handleEffect(it) }
            Root()
        }
    }

    /**
     * Only Dismiss has an action, which is finishing the activity; every other effect is ignored
     * here.
     */
    private fun handleEffect(effect: FriendPreviewViewModelEffect) =
        when(effect) {
            FriendPreviewViewModelEffect.Dismiss -> finish()
            else -> {}
        }

    @Composable
    private fun Root() {
        Column {
            // The title is empty, and the back arrow uses the activity's back dispatcher, so it
            // follows the same path as the system back action.
            TopAppBarWithBackButton("", onBackPressedDispatcher)
            Column(
                modifier = Modifier.padding(horizontal = 32.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Header()
                Info()
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp, vertical = 32.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // No relationship buttons are shown while userUi or its friendRelationship is
                    // null; the block button below is shown in either case.
                    viewModel.userUi?.friendRelationship?.let { relationship ->
                        when(relationship) {
                            // A received request gets two buttons, accept and reject. The reject
                            // button uses the tertiary background and the title text colour to set
                            // it apart from accept.
                            Relationship.RequestReceived -> {
                                BigButtonWithRoundedCorners(
                                    modifier = Modifier.fillMaxWidth(),
                                    text = R.string.accept_friend_request,
                                    onClick = viewModel::acceptFriendRequest
                                )
                                BigButtonWithRoundedCorners(
                                    modifier = Modifier.fillMaxWidth(),
                                    text = R.string.reject_friend_request,
                                    textColor = colorResource(R.color.title),
                                    color = colorResource(R.color.background_tertiary),
                                    onClick = viewModel::rejectFriendRequest
                                )
                            }
                            else -> {
                                // Any other relationship gets a single button whose label comes
                                // from the relationship value itself;
                                // onFriendRelationshipButtonTap decides what the tap does.
                                BigButtonWithRoundedCorners(
                                    modifier = Modifier.fillMaxWidth(),
                                    text = relationship.buttonText,
                                    onClick = viewModel::onFriendRelationshipButtonTap
                                )
                            }
                        }
                    }
                    BigButtonWithRoundedCorners(
                        modifier = Modifier.fillMaxWidth(),
                        text = if (viewModel.userUi?.isBlocked == true) R.string.unblock else R.string.block,
                        color = colorResource(R.color.board_black),
                        onClick = viewModel::toggleBlock
                    )
                }
            }
        }
    }

    @Composable
    private fun Header() {
        Column(
            modifier = Modifier
                .background(
                    colorResource(R.color.translucent_6),
                    RoundedCornerShape(12.dp)
                )
                .padding(horizontal = 28.dp, vertical = 16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Avatar(
                size = 100.dp,
                data = viewModel.userUi?.avatar
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .background(
                        colorResource(R.color.translucent_16),
                        RoundedCornerShape(12.dp)
                    ),
                contentAlignment = Alignment.Center
            ) {
                // Shows the literal "error" while userUi is null; Info uses the same fallback for
                // each of its values.
                Text(
                    text = viewModel.userUi?.screenName ?: "error",
                    color = colorResource(R.color.white),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }

    @Composable
    private fun InfoKeyValueItem(
        @StringRes key: Int,
        value: String
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(key),
                color = colorResource(R.color.title),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            // The weighted spacer takes up all the remaining width, which pushes the key to the
            // left edge and the value to the right edge of the row.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = value,
                color = colorResource(R.color.subtitle),
                fontSize = 16.sp
            )
        }
    }

    @Composable
    private fun Info() {
        ShadowedCard(
            backgroundColor = colorResource(R.color.title_secondary)
        ) {
            // Holds four key/value rows separated by three dividers, in this order: first name,
            // last name, screen name, country. Each value falls back to "error" while userUi is
            // null.
            Column(modifier = Modifier.padding(vertical = 8.dp)) {
                InfoKeyValueItem(
                    key = R.string.prompt_first_name,
                    value = viewModel.userUi?.name ?: "error"
                )

                InfoDivider()

                InfoKeyValueItem(
                    key = R.string.prompt_last_name,
                    value = viewModel.userUi?.lastName ?: "error"
                )

                InfoDivider()

                InfoKeyValueItem(
                    key = R.string.screen_name,
                    value = viewModel.userUi?.screenName ?: "error"
                )

                InfoDivider()

                InfoKeyValueItem(
                    key = R.string.country,
                    value = viewModel.userUi?.country ?: "error"
                )
            }
        }
    }

    @Composable
    private fun InfoDivider() = Divider(
        modifier = Modifier.fillMaxWidth(),
        color = colorResource(R.color.translucent_6)
    )

    /**
     * Returns true to the base-class hook of this name; the superclass decides what that switches
     * on.
     */
    override fun shouldAddChessUpRequestsReceiveFunctionality() = true

    companion object {

        /**
         * Extra key written by start() and read by onCreate; both sides must use this same
         * constant, or onCreate finds no id and closes.
         */
        private const val USER_ID = "userId"

        /**
         * Opens this screen from any context, with the user id as the only extra.
         */
        fun start(context: Context, userId: String) {
            context.startActivity(
                Intent(
                    context,
                    FriendProfilePreviewActivity::class.java
                ).apply {
                    putExtra(USER_ID, userId)
                }
            )
        }
    }
}
