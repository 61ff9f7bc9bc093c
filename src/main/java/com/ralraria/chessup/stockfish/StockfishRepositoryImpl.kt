package com.ralraria.chessup.stockfish

/**
 * Wait intervals used while the engine starts and while it initialises.
 */
private const val START_ENGINE_WAIT_INTERVAL = 100L
private const val TAG = "Stockfish"
private const val WAIT_FOR_INIT_INTERVAL = 50L
