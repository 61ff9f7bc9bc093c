package com.ralraria.chessup.presentation.board

private const val TAG = "BoardViewModel"
