/*
 * Thrown when the board view model is created while GameSetupRepository holds no game setup.
 */
package com.ralraria.chessup.presentation.board

class BoardViewModelStateException(message: String) : Exception(message)
