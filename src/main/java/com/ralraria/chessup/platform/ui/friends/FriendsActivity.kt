/*
 * Shows the friends screen as a Compose NavHost with a root list destination and an "Options"
 * dialog destination, both reading state from FriendsViewModel. Taps and search input go to
 * view-model methods, and the view model replies through its effect stream. The activity turns
 * each effect into navigation, a toast or a new profile-preview activity. The dialog draws only
 * while the view model holds a selected user.
 */
package com.ralraria.chessup.platform.ui.friends

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController
import com.zenlavia.chessup.platform.ui.R
import com.ralraria.chessup.common.ui.ext.collectAsEffect
import com.ralraria.chessup.common.ui.ext.shareAppLink
import com.ralraria.chessup.common.ui.views.BigButtonWithRoundedCorners
import com.ralraria.chessup.common.ui.views.SearchField
import com.ralraria.chessup.common.ui.views.TopAppBarWithBackButton
import com.ralraria.chessup.platform.ui.friends.preview.FriendProfilePreviewActivity
import com.ralraria.chessup.ui.compose.base.EmptyScreenDescriptionView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FriendsActivity : Hilt_FriendsActivity() {

    companion object {
        /**
         * Uses a plain Intent with no extras, so the screen always opens on the Root destination
         * with whatever state the view model starts with.
         */
        fun start(context: Context) {
            val intent = Intent(context, FriendsActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun shouldAddChessUpRequestsReceiveFunctionality(): Boolean = true

    /**
     * viewModels() scopes the view model to this activity, so the Root screen and the Options
     * dialog share one instance that outlives configuration changes.
     */
    internal val viewModel: FriendsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val navController = rememberNavController()
            // The route strings "Root" and "Options" must match the literal passed to navigate in
            // handleEffect, or the ShowOptions effect cannot find its destination.
            NavHost(navController = navController, startDestination = "Root") {
                composable("Root") {
                    Root()
                }
                dialog("Options") {
                    // If selectedUser is null when the dialog opens, the let block is skipped and
                    // the dialog destination shows no content.
                    viewModel.selectedUser?.let {
                        FriendOptionsDialog(
                            friend = it,
                            navController = navController,
                            onAddFriend = viewModel::sendFriendRequest,
                            onRemoveFriend = viewModel::removeFriend,
                            onRemoveFriendRequest = viewModel::removeFriendRequest,
                            onAcceptFriendRequest = viewModel::onAcceptFriendRequestOfSelectedUser,
                            onRejectFriendRequest = viewModel::onRejectFriendRequestOfSelectedUser,
                            onToggleBlock = viewModel::toggleBlock
                        )
                    }
                }
            }
            // Collecting inside setContent gives the effect handler the same navController that
            // the NavHost uses, which navigation requires.
            viewModel.effect.collectAsEffect {
                handleEffect(it, navController)
            }
        }
    }

    private fun handleEffect(effect: FriendsViewModelEffect, navController: NavHostController) {
        when (effect) {
            // Pushes the dialog on top of Root, so dismissing it returns to the list without
            // rebuilding it.
            FriendsViewModelEffect.ShowOptions -> navController.navigate("Options")
            is FriendsViewModelEffect.ShowError -> Toast.makeText(this, effect.message, Toast.LENGTH_SHORT).show()
            is FriendsViewModelEffect.ShowUserPreview -> {
                // The preview opens as a separate activity rather than a nav destination, so this
                // NavHost and its back stack stay as they were.
                FriendProfilePreviewActivity.start(context = this, userId = effect.userId)
            }
        }
    }

    @Composable
    private fun Root() {
        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
            TopAppBarWithBackButton(
                title = stringResource(R.string.friends),
                onBackPressedDispatcher = onBackPressedDispatcher
            )
            SearchField(
                modifier = Modifier.padding(horizontal = 16.dp),
                value = viewModel.filter,
                onValueChange = viewModel::onFilterChange,
                placeholder = R.string.search_friends
            )
            BigButtonWithRoundedCorners(
                modifier = Modifier
                    .padding(horizontal = 32.dp)
                    .fillMaxWidth(),
                text = R.string.action_invite_friends,
                icon = painterResource(R.drawable.ic_invite)
            ) {
                // The analytics event is logged before the share sheet opens, so the click is
                // recorded even if the user then cancels the share.
                analyticsManager.logEvent("ShareChessUpClicked")
                shareAppLink(this@FriendsActivity)
            }
            // The placeholder is tied to the Friends source only. For example, a search with no
            // matches sets the source to Search with an empty list, so the else branch shows a
            // "Results" heading over an empty list.
            if (viewModel.friends.isEmpty() && viewModel.friendsSource == FriendsSource.Friends) {
                // weight(1f) lets the placeholder take the column height left below the search
                // field and invite button.
                EmptyScreenDescriptionView(
                    modifier = Modifier.weight(1f),
                    title = R.string.find_and_invite_friends,
                    description = R.string.find_and_invite_friends_subtitle
                )
            } else {
                // The heading follows the source, so it reads Friends for the friend list and
                // Results while a search is shown.
                Text(
                    text = when (viewModel.friendsSource) {
                        FriendsSource.Friends -> stringResource(R.string.friends)
                        FriendsSource.Search -> stringResource(R.string.results)
                    },
                    modifier = Modifier.padding(horizontal = 32.dp),
                    color = colorResource(R.color.title),
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold
                )
                // Each row has two tap targets. The options tap and the item tap go to separate
                // view-model handlers, whose effects lead to the dialog or the preview.
                FriendsListView(
                    modifier = Modifier.padding(horizontal = 32.dp),
                    friends = viewModel.friends,
                    onOptionsTap = viewModel::onOptionsTap,
                    onItemTap = viewModel::onUserSelected
                )
            }
        }
    }
}
