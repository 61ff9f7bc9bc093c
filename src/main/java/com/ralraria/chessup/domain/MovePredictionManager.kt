/*
 * Plays a predicted line of moves as events and later rolls it back. enableMovePrediction polls
 * every 500 ms until startMovePrediction supplies a starting move, then emits one Move event per
 * second and sends the move count into a one-slot channel. disableMovePrediction takes that count
 * and emits UndoMove events, offset by the undos and redos counted meanwhile.
 */
package com.ralraria.chessup.domain

import com.ralraria.chessup.stockfish.StockfishAnalysisReport
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class MovePredictionManager {

    /**
     * Keeps the polling loop in enableMovePrediction alive; clearing it before a starting move
     * arrives ends that call without playing.
     */
    private var makePredictionMoves = false
    private var makingPredictionMoves = false
    private var makingUndoMoves = false
    /**
     * Undo steps minus redo steps since prediction was enabled; subtracted from the number of
     * moves to undo.
     */
    private var moveCountVariation = 0

    private val _eventFlow = MutableSharedFlow<Event>()
    val eventFlow: SharedFlow<Event> = _eventFlow.asSharedFlow()

    /**
     * Capacity 1 lets enableMovePrediction finish without waiting for disableMovePrediction to
     * take the count.
     */
    private val predictionMoveCountChannel = Channel<Int>(capacity = 1)

    private var initialMove = ""

    fun undoMoveCount() {
        moveCountVariation += 1
    }

    fun redoMoveCount() {
        moveCountVariation -= 1
    }

    fun startMovePrediction(move: String) {
        initialMove = move
    }

    suspend fun enableMovePrediction(analysis: StockfishAnalysisReport) {
        moveCountVariation = 0
        _eventFlow.emit(Event.MovePredictionEnabled)
        makePredictionMoves = true

        // Wait for the starting move, unless prediction gets cancelled meanwhile.
        while (initialMove.isEmpty()) {
            delay(500)
            if (!makePredictionMoves) return
        }

        makingPredictionMoves = true
        val moves = analysis.getMovePredictions(initialMove)
        // Cleared so the next enableMovePrediction waits for a fresh starting move.
        initialMove = ""

        moves.forEach { move ->
            delay(1000)
            _eventFlow.emit(Event.Move(move))
        }

        makePredictionMoves = false
        makingPredictionMoves = false
        // Report how many moves were played so they can be undone later.
        predictionMoveCountChannel.send(moves.count())
    }

    suspend fun disableMovePrediction() {
        // Waits only if a count is pending or moves are being played or undone.
        val shouldWaitForMoves =
            !predictionMoveCountChannel.isEmpty || makingPredictionMoves || makingUndoMoves

        if (shouldWaitForMoves) {
            // Suspends until enableMovePrediction sends its count.
            val predictionMoves = predictionMoveCountChannel.receive()
            // The range is inclusive: 3 predicted moves with moveCountVariation 1 gives 0..2, so 3
            // UndoMove events.
            makingUndoMoves = true
            (0..predictionMoves - moveCountVariation).forEach { step ->
                _eventFlow.emit(Event.UndoMove)
            }
            makingUndoMoves = false
        } else {
            makePredictionMoves = false
        }
        _eventFlow.emit(Event.MovePredictionDisabled)
    }

    sealed class Event {
        object UndoMove : Event()
        data class Move(val move: String) : Event()
        object MovePredictionEnabled : Event()
        object MovePredictionDisabled : Event()
    }
}
