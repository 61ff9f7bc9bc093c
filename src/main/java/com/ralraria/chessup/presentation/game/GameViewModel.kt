/*
 * Turns game-screen UI events into one-shot effects and remote game actions. onEvent launches a
 * viewModelScope coroutine for each event. Some events only emit an Effect on the shared flow.
 * Others call the remote game in the setup repository (resign, abort, offer or accept a draw) or
 * look up a support URL. The screen collects effect to show dialogs, exit or open the URL. Most
 * launches pass coroutineExceptionHandler so a thrown exception is logged; EndGameClicked and
 * GameInfoClicked launch without it.
 */
package com.ralraria.chessup.presentation.game

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralraria.chessup.analytics.AnalyticsManager
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.database.ContentfulRepository
import com.ralraria.chessup.gamesetup.repository.GameSetupRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class GameViewModel @Inject constructor(
    private val gameSetupRepository: GameSetupRepository,
    private val contentfulRepository: ContentfulRepository,
    val analyticsManager: AnalyticsManager
) : ViewModel() {

    //region Handling Events
    sealed class Event {
        object EndGameClicked : Event()
        object ResignGameClicked : Event()
        object OfferDrawClicked : Event()
        object AcceptDrawOffer : Event()
        object AbortGameClicked : Event()
        object SaveForLater : Event()
        object GameInfoClicked : Event()
        object BackClicked : Event()
    }

    /**
     * Returns at once, and the work runs in coroutines that are cancelled when the ViewModel is
     * cleared.
     */
    fun onEvent(event: Event) {
        when (event) {
            Event.EndGameClicked -> {
                viewModelScope.launch {
                    _effect.emit(Effect.ShowEndGameDialog)
                }
            }
            Event.BackClicked -> {
                viewModelScope.launch(coroutineExceptionHandler) {

                    // A finished or historical game exits at once, before the opponent type is
                    // checked.
                    if (gameSetupRepository.gameSetup?.completedGameResult != null ||
                        gameSetupRepository.gameSetup?.historicalGame == true) {
                        //If Game is already complete allow them to leave game
                        _effect.emit(Effect.ExitGame)
                        return@launch
                    }

                    val opponentType = gameSetupRepository.gameSetup?.selectedOpponentType

                    // A null type or ChessDotCom exits straight away, and the listed local and
                    // remote types show the end game dialog. Any other type emits nothing, so the
                    // back press has no visible result.
                    when(opponentType) {
                        null,
                        OpponentType.ChessDotCom -> {
                            _effect.emit(Effect.ExitGame)
                        }
                        OpponentType.OTB,
                        OpponentType.ChessUp,
                        OpponentType.LiChess,
                        OpponentType.AI -> {
                            //Offer a choice between resign/abort
                            _effect.emit(Effect.ShowEndGameDialog)
                        }
                        else -> {}
                    }
                }
            }
            Event.ResignGameClicked -> {
                viewModelScope.launch(context = coroutineExceptionHandler) {
                    // With no remote game repository the safe call skips resigning, and no effect
                    // is emitted either way.
                    gameSetupRepository.remoteGameRepository?.resignGame()
                }
            }
            Event.OfferDrawClicked -> {
                viewModelScope.launch(context = coroutineExceptionHandler) {
                    // Uses setupRemoteGame, not the existing remoteGameRepository. The Boolean
                    // from offerDraw picks accepted or declined, and a null repository is reported
                    // as declined.
                    gameSetupRepository.setupRemoteGame()?.let { remoteGameRepository ->
                        if (remoteGameRepository.offerDraw()) {
                            _effect.emit(Effect.ShowDrawAccepted)
                        } else {
                            _effect.emit(Effect.ShowDrawDeclined)
                        }
                    } ?: run { // Couldn't create a remoteGameRepository to offer the draw
                        _effect.emit(Effect.ShowDrawDeclined)
                    }
                }
            }
            Event.AbortGameClicked -> {
                viewModelScope.launch(coroutineExceptionHandler) {
                    gameSetupRepository.remoteGameRepository?.abortGame()
                }
            }
            Event.SaveForLater -> viewModelScope.launch(context = coroutineExceptionHandler) {
                _effect.emit(Effect.ExitGame)
            }
            Event.GameInfoClicked -> {
                // If the defaults or their URL are null nothing is emitted.
                viewModelScope.launch {
                    // Support URL comes from the Contentful defaults
                    contentfulRepository.getChessUpDefaults()
                        ?.createNewGameSupportUrl?.let { url ->
                            _effect.emit(Effect.LaunchLiveGameSupport(url))
                        }
                }
            }
            Event.AcceptDrawOffer -> {
                viewModelScope.launch(coroutineExceptionHandler) {
                    gameSetupRepository.remoteGameRepository?.acceptDraw()
                }
            }
        }
    }
    //endregion

    //region Side-Effects
    private val _effect = MutableSharedFlow<Effect>()
    /**
     * The flow has no replay or buffer, so emit suspends until current collectors take the value.
     * An effect emitted while nothing collects is lost.
     */
    val effect: SharedFlow<Effect> = _effect.asSharedFlow()

    sealed class Effect {
        data class LaunchLiveGameSupport(val url: String) : Effect()
        object ShowEndGameDialog : Effect()
        object ShowDrawAccepted : Effect()
        object ShowDrawDeclined : Effect()
        object ExitGame : Effect()
    }

    /**
     * Only logs; the failed coroutine ends without emitting an effect, so the screen gets no
     * feedback.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
        Log.e("GameViewModel", "Caught Exception: ${exception.message}")
        exception.printStackTrace()
    }
    //endregion

}
