package com.ralraria.chessup.stockfish.engine

/**
 * FEN of the standard starting position: white to move, full castling rights.
 */
private const val NewGameFemString = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1"
