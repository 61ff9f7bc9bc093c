/*
 * View model behind a user preview. init loads a user from the repository into Compose state. Each
 * action runs a repository call in viewModelScope. Actions need an earlier successful init,
 * because they act on the stored user and refresh rereads by the stored id. Effects reach the
 * screen through a shared flow that it collects.
 */
package com.ralraria.chessup.platform.ui.friends.preview

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ralraria.chessup.common.model.FriendDetail
import com.ralraria.chessup.platform.game.repository.ChessUpRepository
import com.ralraria.chessup.platform.ui.friends.Relationship
import com.ralraria.chessup.platform.ui.friends.getRelationship
import com.ralraria.utils.nullIfEmpty

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Previews one user. Every action calls the repository, then emits Dismiss, then rebuilds the UI
 * from fresh data.
 */
@HiltViewModel
class FriendPreviewViewModel @Inject constructor(
    private val chessUpRepository: ChessUpRepository
) : ViewModel() {
    /**
     * Set only by a successful init or refresh; while it is null, every action returns without
     * launching anything.
     */
    private var selectedUser: FriendDetail? = null
    /**
     * Backed by Compose state, so composables that read userUi recompose whenever init or refresh
     * replaces the model.
     */
    private val userUiState = mutableStateOf<FriendPreviewUiModel?>(null)
    var userUi: FriendPreviewUiModel?
        get() = this.userUiState.value
        private set(value) {
            this.userUiState.value = value
        }

    /**
     * No replay and no buffer, so emit waits for active collectors, and a Dismiss sent while
     * nothing collects is dropped.
     */
    private val _effect = MutableSharedFlow<FriendPreviewViewModelEffect>()
    val effect: SharedFlow<FriendPreviewViewModelEffect> = _effect.asSharedFlow()

    private var userId: String = ""

    /**
     * Returns false and leaves userId, selectedUser and the shown model as they were when the
     * repository has no such user. The screen name falls back to the first and last name when it
     * is null or empty, so Ann and Lee give "Ann Lee".
     */
    fun init(userId: String): Boolean {
        userUi = userUi
        val selectedUser = chessUpRepository.getUserById(userId)
        if (selectedUser == null) return false
        this.userId = userId
        // The alternate picture URL takes priority over the main picture URL.
        val avartaUrl = selectedUser.userAltPicUrl ?: "${selectedUser.userPictureUrl}"
        val relationship = chessUpRepository.getRelationship(userId)
        val isBlocked = chessUpRepository.isUserBlocked(userId)
        userUi = FriendPreviewUiModel(
            avartaUrl,
            selectedUser.firstName,
            selectedUser.lastName,
            selectedUser.screenName?.nullIfEmpty()
                ?: "${selectedUser.firstName} ${selectedUser.lastName}",
            // Falls back to the US flag when no country is set
            selectedUser.country?.nullIfEmpty() ?: "🇺🇸",
            isBlocked,
            relationship
        )
        this.selectedUser = selectedUser
        return true
    }

    /**
     * Uses the same mapping as init but is keyed by the stored userId; if the lookup returns null,
     * the previous model stays shown.
     */
    private fun refresh() {
        val selectedUser = chessUpRepository.getUserById(userId)
        if (selectedUser == null) return
        val avartaUrl = selectedUser.userAltPicUrl ?: "${selectedUser.userPictureUrl}"
        val relationship = chessUpRepository.getRelationship(userId)
        val isBlocked = chessUpRepository.isUserBlocked(userId)
        userUi = FriendPreviewUiModel(
            avartaUrl,
            selectedUser.firstName,
            selectedUser.lastName,
            selectedUser.screenName?.nullIfEmpty()
                ?: "${selectedUser.firstName} ${selectedUser.lastName}",
            // Falls back to the US flag when no country is set
            selectedUser.country?.nullIfEmpty() ?: "🇺🇸",
            isBlocked,
            relationship
        )
        this.selectedUser = selectedUser
    }

    fun onFriendRelationshipButtonTap() {
        // The user is captured before launching, so the coroutine acts on the user known at tap
        // time even if init runs again.
        val selectedUser = selectedUser ?: return
        viewModelScope.launch {
            // Branches on the relationship last shown, not on a fresh lookup. Any other value
            // makes no repository call but still dismisses and refreshes.
            when (userUi?.friendRelationship) {
                Relationship.Friend -> {
                    chessUpRepository.removeFriend(selectedUser.auxID)
                }

                Relationship.None -> {
                    chessUpRepository.sendFriendRequest(selectedUser.auxID)
                }

                Relationship.RequestSent -> {
                    chessUpRepository.revokeFriendRequest(selectedUser.auxID)
                }

                else -> {}
            }
            // Dismiss goes out after the repository call: the preview closing ends this scope.
            _effect.emit(FriendPreviewViewModelEffect.Dismiss)
            // Runs only after emit resumes, so the rebuilt model reflects the repository call
            // above.
            refresh()
        }
    }

    fun acceptFriendRequest() {
        val selectedUser = selectedUser ?: return
        viewModelScope.launch {
            chessUpRepository.acceptFriendRequest(selectedUser.auxID)
            _effect.emit(FriendPreviewViewModelEffect.Dismiss)
            refresh()
        }
    }

    fun rejectFriendRequest() {
        val selectedUser = selectedUser ?: return
        viewModelScope.launch {
            chessUpRepository.rejectFriendRequest(selectedUser.auxID)
            _effect.emit(FriendPreviewViewModelEffect.Dismiss)
            refresh()
        }
    }

    /**
     * Calls the repository toggle; the new blocked flag reaches the UI only through refresh.
     */
    fun toggleBlock() {
        val selectedUser = selectedUser ?: return
        viewModelScope.launch {
            chessUpRepository.toggleBlock(selectedUser.auxID)
            _effect.emit(FriendPreviewViewModelEffect.Dismiss)
            refresh()
        }
    }
}
