/*
 * Holds the current incomplete game as a StateFlow for the UI. A fetch runs at construction and
 * again on each getIncompleteGame or onResumeMainPage call. Each fetch launches a viewModelScope
 * coroutine that emits the repository's result, which may be null.
 */
package com.ralraria.chessup.incomplete_game.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ralraria.chessup.database.model.GameModel
import com.ralraria.chessup.incomplete_game.IncompleteGameRepository

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class IncompleteGamesViewModel @Inject constructor(
    private val gameHistoryRepository: IncompleteGameRepository
): ViewModel() {

    private val _incompleteGame = MutableStateFlow<GameModel?>(null)
    /**
     * Read-only view of the same flow. It stays null until the first fetch finishes.
     */
    val incompleteGame = _incompleteGame as StateFlow<GameModel?>

    init {
        getIncompleteGame()
    }

    fun getIncompleteGame() {
        viewModelScope.launch {
            val game = gameHistoryRepository.getIncompleteGame()
            _incompleteGame.emit(game)
        }
    }

    fun onResumeMainPage() {
        getIncompleteGame()
    }
}
