/*
 * Exposes a friends list to Compose UI as observable state and sends one-off UI effects through a
 * shared flow. The list is rebuilt by updateFriendsList whenever the filter changes or the
 * repository reports updated users. An empty filter shows repository friends and any other filter
 * shows search results, each mapped to FriendUiModel by the private extension functions at the
 * bottom. An options tap stores selectedUser, and the later action methods act on that stored user
 * and return early when none is set.
 */
package com.ralraria.chessup.platform.ui.friends

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralraria.chessup.ResourceProvider
import com.ralraria.chessup.common.model.FriendDetail
import com.ralraria.chessup.platform.game.data.SocketAttributes
import com.ralraria.chessup.platform.game.repository.ChessUpRepository
import com.ralraria.utils.nullIfEmpty
import com.zenlavia.chessup.platform.ui.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class FriendsViewModel @Inject constructor(
    private val repository: ChessUpRepository,
    private val resourceProvider: ResourceProvider
) : ViewModel() {
    /**
     * An empty string selects the friends list and any other value selects a search, with
     * friendsSource set to match.
     */
    var filter by mutableStateOf("")
        private set

    var friends by mutableStateOf<List<FriendUiModel>>(emptyList())
        private set
    var friendsSource by mutableStateOf(FriendsSource.Friends)
        private set

    private val _effect = MutableSharedFlow<FriendsViewModelEffect>()
    val effect: SharedFlow<FriendsViewModelEffect> = _effect

    /**
     * Only onOptionsTap sets this, and the value is kept until another options tap.
     */
    var selectedUser: FriendUiModel? = null
        private set

    init {
        // Each event from usersUpdatedEvent rebuilds the list from current repository data, so
        // updates arriving after the refresh below are shown.
        viewModelScope.launch {
            repository.usersUpdatedEvent.collect {
                updateFriendsList()
            }
        }

        viewModelScope.launch {
            repository.refreshUserData()
        }

        // Fills the list at once from data the repository already holds, without waiting for the
        // refresh.
        updateFriendsList()
    }

    fun onFilterChange(value: String) {
        filter = value
        updateFriendsList()
    }

    internal fun updateFriendsList() {
        if (filter.isEmpty()) {
            friends = repository.getFriends().map { it.toUiModel(repository) }
            friendsSource = FriendsSource.Friends
        } else {
            friends = repository.searchUsers(filter).map { it.toUiModel(repository) }
            friendsSource = FriendsSource.Search
        }

        // Keeps the first entry for each userId, so if search returns two rows with the same id,
        // only the earlier one is shown.
        friends = friends
            .distinctBy { it.userId }
    }

    fun onOptionsTap(idx: Int) {
        selectedUser = friends[idx]
        viewModelScope.launch {
            _effect.emit(FriendsViewModelEffect.ShowOptions)
        }
    }

    fun onUserSelected(idx: Int) {
        // An index outside the list ends the call quietly and emits nothing.
        val selectedUser = friends.getOrNull(idx) ?: return
        viewModelScope.launch {
            _effect.emit(FriendsViewModelEffect.ShowUserPreview(selectedUser.userId))
        }
    }

    fun sendFriendRequest() {
        val selectedUser = selectedUser ?: return
        viewModelScope.launch {
            repository.sendFriendRequest(selectedUser.userId)
        }
    }

    fun removeFriendRequest() {
        val selectedUser = selectedUser ?: return
        // Both this check and the one above return early, so no repository call is made.
        val selectedUserId = selectedUser.userId ?: return

        viewModelScope.launch {
            repository.revokeFriendRequest(selectedUserId)
        }
    }

    fun removeFriend() {
        val selectedUser = selectedUser ?: return
        val selectedUserId = selectedUser.userId ?: return

        viewModelScope.launch {
            repository.removeFriend(selectedUserId)
        }
    }

    fun toggleBlock() {
        val selectedUser = selectedUser ?: return
        viewModelScope.launch {
            // The error text is chosen from isBlocked as it was when the options were opened; a
            // user shown as blocked gets the unblock failure message.
            val success = repository.toggleBlock(selectedUser.userId)
            if (!success) {
                _effect.emit(
                    FriendsViewModelEffect.ShowError(
                        if (selectedUser.isBlocked) {
                            R.string.failed_to_unblock_user
                        } else {
                            R.string.failed_to_block_user
                        }
                    )
                )
            }
        }
    }

    fun onAcceptFriendRequestOfSelectedUser() {
        val selectedUser = selectedUser ?: return
        val selectedUserId = selectedUser.userId ?: return
        viewModelScope.launch {
            repository.acceptFriendRequest(selectedUserId)
        }
    }

    fun onRejectFriendRequestOfSelectedUser() {
        val selectedUser = selectedUser ?: return
        val selectedUserId = selectedUser.userId ?: return
        viewModelScope.launch {
            repository.rejectFriendRequest(selectedUserId)
        }
    }

    override fun onCleared() {
        super.onCleared()
    }
}

/**
 * userId, relationship and block lookups all use auxID.
 */
private fun SocketAttributes.toUiModel(
    chessUpRepository: ChessUpRepository
): FriendUiModel {
    // Blank image URLs count as missing, so altImageUrl is used first and imageUrl second; an
    // empty screenName with fName "Ann" gives the subtitle "@Ann".
    return FriendUiModel(
        userId = auxID,
        avatarUrl = altImageUrl.nullIfEmpty() ?: imageUrl.nullIfEmpty(),
        title = fName + " " + lName,
        subtitle = "@" + if (screenName.isNotEmpty()) screenName else fName,
        displayOnlineIndicator = false,
        relationship = chessUpRepository.getRelationship(auxID),
        isBlocked = chessUpRepository.isUserBlocked(auxID),
    )
}

private fun FriendDetail.toUiModel(
    chessUpRepository: ChessUpRepository
): FriendUiModel {
    // Every row from this mapping is marked as a friend, and only these rows ask the repository
    // whether the user is online; userPictureUrl is used as it is, without the blank check applied
    // to the alt URL.
    return FriendUiModel(
        userId = auxID,
        avatarUrl = userAltPicUrl?.nullIfEmpty() ?: userPictureUrl,
        title = firstName + " " + lastName,
        subtitle = "@" + (screenName?.nullIfEmpty() ?: firstName),
        displayOnlineIndicator = chessUpRepository.isUserOnline(auxID),
        isBlocked = chessUpRepository.isUserBlocked(auxID),
        relationship = Relationship.Friend
    )
}
