/*
 * Base view model that shows one incoming invite at a time and relays what happens to it. A
 * subclass supplies the request, response and optional withdrawal flows, the title string
 * resources and the accept and reject actions, then calls baseInit to start collecting all three
 * flows in viewModelScope. Each new invite replaces the stored one, rebuilds the title and avatar
 * state and signals requestEvent. A response becomes a Message effect, and a withdrawal matching
 * the stored invite becomes a Dismiss effect.
 */
package com.ralraria.chessup.invites

import androidx.annotation.StringRes
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralraria.chessup.ResourceProvider
import com.ralraria.chessup.common.model.Invite
import com.ralraria.chessup.platform.game.repository.RequestResponseEvent
import com.ralraria.chessup.platforms.R
import com.github.bhlangonijr.chesslib.Side
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch

abstract class BaseInviteViewModel(protected val resourceProvider: ResourceProvider): ViewModel() {
    // currently in presentation
    protected var invite: Invite? = null

    /**
     * With no replay or buffer, emit suspends until every current collector takes the value, and a
     * value emitted while nothing collects is lost.
     */
    private val _requestEvent = MutableSharedFlow<Unit>()
    val requestEvent: SharedFlow<Unit> = _requestEvent.asSharedFlow()

    private val _effect = MutableSharedFlow<ChessUpRequestEffect>()
    val effect: SharedFlow<ChessUpRequestEffect> = _effect.asSharedFlow()

    var title by mutableStateOf("")
        protected set

    var avatar by mutableStateOf<String?>(null)
        protected set

    protected abstract val requestFlow: Flow<Invite>
    protected abstract val responseFlow: Flow<RequestResponseEvent>
    /**
     * Defaults to an empty flow, so subclasses that do not override it never receive a Dismiss.
     */
    protected open val requestWithdrawnFlow: Flow<String> get() = emptyFlow()

    @StringRes
    protected abstract fun getRequestTitle(): Int
    @StringRes
    protected abstract fun getResponseTitle(accept: Boolean): Int

    protected abstract suspend fun accept(invite: Invite)
    protected abstract suspend fun reject(invite: Invite)

    protected fun baseInit() {
        viewModelScope.launch {
            requestFlow.collect { invite ->
                this@BaseInviteViewModel.invite = invite
                val proposed = invite.game
                // With a game, the request title gets two arguments. The first is the name
                // followed by the lowercased side label in parentheses, and the second is a rated
                // or casual label with a leading space, or an empty string when isRatedGame is
                // null. Without a game, only the name is passed.
                title =
                    if (proposed != null)
                        resourceProvider.getString(
                            getRequestTitle(), invite.displayName + "(${
                                resourceProvider.getString(
                                    when (proposed.opponentSide) {
                                        Side.WHITE -> R.string.white
                                        Side.BLACK -> R.string.black
                                        null -> R.string.random
                                    }
                                ).lowercase()
                            })", when (proposed.isRatedGame) {
                                true -> " " + resourceProvider.getString(R.string.rated)
                                false -> " " + resourceProvider.getString(R.string.casual)
                                null -> ""
                            })
                    else
                        resourceProvider.getString(getRequestTitle(), invite.displayName)
                avatar = invite.avatar
                // Emitted after title and avatar are assigned, so observers reacting to it read
                // the new values.
                _requestEvent.emit(Unit)
            }
        }

        viewModelScope.launch {
            responseFlow.collect { event ->
                val message = getResponseTitle(event.accept).let {
                    resourceProvider.getString(it, event.user.fName + " " + event.user.lName)
                }
                _effect.emit(ChessUpRequestEffect.Message(message))
                // Only acceptances call the hook; rejections produce just the message.
                if (event.accept) {
                    onAcceptedByOtherSide(event.user.auxID)
                }
            }
        }

        viewModelScope.launch {
            requestWithdrawnFlow.collect { id ->
                if (invite?.id == id) {
                    _effect.emit(ChessUpRequestEffect.Dismiss)
                }
            }
        }
    }

    /**
     * No-op unless overridden; receives the responding user's auxID.
     */
    protected open fun onAcceptedByOtherSide(userId: String) {}

    /**
     * Does nothing if no invite has been received yet.
     */
    fun accept() {
        viewModelScope.launch {
            invite?.let { accept(it) }
        }
    }

    fun reject() {
        viewModelScope.launch {
            invite?.let { reject(it) }
        }
    }
}
