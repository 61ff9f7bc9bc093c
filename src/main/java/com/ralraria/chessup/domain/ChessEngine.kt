/*
 * Wraps a chesslib Board to play, check, undo and redo moves. Alongside the board it keeps
 * MoveHistoryItem records used for timing, statistics, opening names and take-backs. Each move
 * that succeeds goes through move(Move, ...), which pushes an UndoRedoMoveItem onto
 * historyItemStack; undoMove pops it onto undoneMoves, and redoMove replays it through move again,
 * so the board and the stack stay in step. setFen resets or reseeds both stacks and then loads a
 * position. After each change, getBoardState reports check, game end or a plain update as a
 * BoardEvent.
 */
package com.ralraria.chessup.domain

import android.util.Log
import com.github.bhlangonijr.chesslib.Board
import com.github.bhlangonijr.chesslib.Piece
import com.github.bhlangonijr.chesslib.PieceType
import com.github.bhlangonijr.chesslib.Rank
import com.github.bhlangonijr.chesslib.Side
import com.github.bhlangonijr.chesslib.Square
import com.github.bhlangonijr.chesslib.move.Move
import com.ralraria.chessup.chessutils.getCaptures
import com.ralraria.chessup.common.model.MoveHistoryItem
import com.ralraria.chessup.common.model.TakeBackData
import com.ralraria.chessup.common.model.TakeBackDetails
import com.ralraria.chessup.database.model.ECOEntity
import com.ralraria.chessup.game.history.network.GameOpeningModel
import com.ralraria.chessup.presentation.board.BoardViewModel
import javax.inject.Inject

/**
 * Checks whether the destination is the last rank for the given side: rank 8 for White, rank 1 for
 * Black. For example, a White move to e8 qualifies, but a Black move to e8 does not.
 */
internal fun isPromotionRank(side:Side, move: Move): Boolean {
    return (side == Side.WHITE && move.to.rank == Rank.RANK_8) ||
            (side == Side.BLACK && move.to.rank == Rank.RANK_1)
}

@Suppress("TooManyFunctions")
class ChessEngine
    @Inject
    constructor() {
        // Holds the live position; historyItemStack mirrors the moves applied to it through
        // move().
        private val board = Board()
        // Set by setFen. When true, move() skips the PromotionMove pause and applies a pawn move
        // to the last rank exactly as given.
        private var isHistoricalGame = false
        // Moves in play, oldest first, each paired with its history record; undo removes from the
        // end.
        private val historyItemStack = ArrayList<UndoRedoMoveItem>()
        var takeBacks = TakeBackData(ArrayList(), ArrayList())
            private set
        // Moves available for redo; redoMove takes the last element. setFen clears it unless it is
        // syncing. For historical games setFen fills it in reverse, so the first move sits at the
        // end.
        private val undoneMoves = ArrayList<UndoRedoMoveItem>()

        @Suppress("ObjectPropertyNaming")
        companion object {
            private const val TAG = "ChessEngine"
        }

        fun getCaptures(): List<Piece> {
            return board.getCaptures()
        }

        // Builds a new list on each call, but the records in it are the same objects held in the
        // stack, so changes to them show up here.
        val moveHistory: List<MoveHistoryItem> get() {
            val movesList = ArrayList<MoveHistoryItem>()
            for (item in historyItemStack) {
                movesList.add(item.historyItem)
            }
            return movesList
        }

        // Joins the history moves with spaces, cutting each one to four characters and lowercasing
        // it only when it was longer. board.backup.size caps how many entries are listed. For
        // example, history e2e4, e7e8Q with two backups gives "e2e4 e7e8".
        val moveStack: String get() {
            val moveCounter = board.backup.size
            val stackList = ArrayList<String>()

            // Only entries whose index is below the number of moves on the board are included.
            historyItemStack.forEachIndexed { index, item ->
                if (index < moveCounter) {
                    var moveString = item.historyItem.move
                    // Cutting to four characters drops a promotion suffix, leaving only the from
                    // and to squares.
                    if (moveString.length > 4) {
                        moveString = moveString.substring(0, 4).lowercase()
                    }
                    stackList.add(moveString)
                }
            }
            return stackList.joinToString(" ")
        }

        // Uses the same trimming as moveStack, but covers every history entry with no cap from the
        // board.
        val activeGameMoveStack: String get() {
            val stackList = ArrayList<String>()
            historyItemStack.forEach { item ->
                var moveString = item.historyItem.move
                if (moveString.length > 4) {
                    moveString = moveString.substring(0, 4).lowercase()
                }
                stackList.add(moveString)
            }
            return stackList.joinToString(" ")
        }

        // Leaves out the last two entries. For example, moves a b c d give "a b"; with two or
        // fewer entries nothing is joined.
        fun getActiveGameMoveStackForOpening(): String {
            val stackList = ArrayList<String>()
            historyItemStack.forEachIndexed { index, item ->
                var moveString = item.historyItem.move
                if (moveString.length > 4) {
                    moveString = moveString.substring(0, 4).lowercase()
                }
                if (index < historyItemStack.size - 2) {
                    stackList.add(moveString)
                }
            }
            return stackList.joinToString(" ")
        }

        // Builds the string from the Move objects rather than the recorded text, so promotion
        // pieces are never included. Each move is followed by a space, so a non-empty result ends
        // with one.
        val moveHistoryForStockfish: String get() {
            var allMoves = ""
            historyItemStack.forEach {
                allMoves += it.move.from.toString().lowercase()
                allMoves += it.move.to.toString().lowercase()
                allMoves += " "
            }
            return allMoves
        }

        // Keeps only the first 64 entries of boardToArray, one per square.
        val pieces: List<Piece> get() {
            val boardPieces = board.boardToArray()
            return boardPieces.take(64)
        }

        // The winner is the opposite of sideToMove, because after a mate the side to move is the
        // mated one; every draw type leaves the winner null. The branches are checked in order, so
        // a mate is reported before any draw flag. The else branch throws, so call this only after
        // isGameEnd returned true.
        private fun getGameEndResult(): BoardEvent.GameEnd {
            val side = if (board.isMated) board.sideToMove.flip() else null
            val type =
                when {
                    board.isMated -> GameEndResultType.CHECKMATE
                    board.isStaleMate -> GameEndResultType.STALEMATE
                    board.isInsufficientMaterial -> GameEndResultType.INSUFFICIENT_MATERIAL
                    board.isRepetition -> GameEndResultType.THREEFOLD_REPETITION
                    board.isDraw -> GameEndResultType.DRAW
                    else -> error("game end result is valid because isGameEnd was checked")
                }
            return BoardEvent.GameEnd(side, type)
        }

        // Only the stalemate test is wrapped in runCatching: an exception there counts as no
        // stalemate. The other tests are called directly.
        fun isGameEnd(): Boolean {
            return board.isDraw || board.isMated || board.runCatching { isStaleMate }
                .getOrDefault(false) || board.isInsufficientMaterial || board.isRepetition
        }

        @Suppress("TooGenericExceptionCaught")
        private fun isKingAttacked(): Boolean {
            // An exception while testing for check is treated as no check.
            return board.runCatching { isKingAttacked }.getOrDefault(false)
        }

        // Returns true only for a pawn move with no promotion piece that reaches the mover's last
        // rank and matches a legal move between the same squares. A move that already carries a
        // piece returns false, so move() plays it directly.
        private fun moveLeadsToPromotion(move: Move): Boolean {
            if (move.promotion != Piece.NONE) {
                return false
            }
            if (board.getPiece(move.from).pieceType != PieceType.PAWN) {
                return false
            }
            val rank = board.sideToMove
            if (!isPromotionRank(rank, move)) {
                return false
            }
            return legalMoves.any { it.from == move.from && it.to == move.to && it.promotion != null }
        }

        fun moveFromString(string: String): Move = Move(string, board.sideToMove)

        // Compares squares only, so the promotion piece a move carries does not affect the result.
        fun isMoveValid(move: Move): Boolean = legalMoves.any { it.from == move.from && it.to == move.to }

        val legalMoves: List<Move> get() = board.legalMoves()

        // Parses the text for the side to move, then plays it through move(Move, Long).
        fun move(
            move: String,
            timerValue: Long,
        ): BoardEvent {
            return move(Move(move, board.sideToMove), timerValue)
        }

        // Rebuilds the move with a piece of the chosen type for the side to move, then plays it.
        // Because the rebuilt move carries a piece, move() does not return PromotionMove again.
        // For example, White e7e8 with QUEEN becomes a promotion to a white queen.
        fun makePromotionMove(
            move: Move,
            pieceType: PieceType,
            timerValue: Long,
        ): BoardEvent {
            moveLeadsToPromotion(move)
            val piece = Piece.make(board.sideToMove, pieceType)
            return move(Move(move.from, move.to, piece), timerValue)
        }

        // Builds the piece the same way as makePromotionMove, but returns the move without playing
        // it.
        fun getPromotionMove(
            move: Move,
            pieceType: PieceType,
        ): Move {
            val piece = Piece.make(board.sideToMove, pieceType)
            return Move(move.from, move.to, piece)
        }

        // Overwrites the timer value stored on the latest history record; does nothing before the
        // first move.
        fun updateLastMoveTimeValue(timeValue: Long) {
            if (historyItemStack.isNotEmpty()) {
                historyItemStack[historyItemStack.size - 1].historyItem.timeStamp = timeValue
            }
        }

        // Compares only the first four characters (the from and to squares) of the given move and
        // the latest recorded move. Returns false when history is empty or either string is
        // shorter than four characters.
        fun isMoveRepeated(move: String): Boolean {
            return historyItemStack.isNotEmpty() &&
                historyItemStack[historyItemStack.size - 1].historyItem.move.let {
                    it.length >= 4 && move.length >= 4 && it.substring(0, 4) == move.substring(0, 4)
                }
        }

        // Copies the per-move hint and green-in-one counters onto the latest history record;
        // ignored when nothing has been played.
        fun updateLastMoveStatistics(statistics: BoardViewModel.GameStatisticsForMove) {
            if (historyItemStack.isNotEmpty()) {
                historyItemStack[historyItemStack.size - 1].historyItem.hintTapCount = statistics.hintTapCount
                historyItemStack[historyItemStack.size - 1].historyItem.tapGreenInOne = statistics.tapGreenInOne
                historyItemStack[historyItemStack.size - 1].historyItem.moveGreenInOne = statistics.moveGreenInOne
                historyItemStack[historyItemStack.size - 1].historyItem.totalTapGreenInOneCount = statistics.totalTapGreenInOneCount
                historyItemStack[historyItemStack.size - 1].historyItem.totalMoveGreenInOneCount = statistics.totalMoveGreenInOneCount
                historyItemStack[
                    historyItemStack.size - 1,
                ].historyItem.totalMoveGreenInOneCountWhite = statistics.totalMoveGreenInOneCountWhite
                historyItemStack[
                    historyItemStack.size - 1,
                ].historyItem.totalMoveGreenInOneCountBlack = statistics.totalMoveGreenInOneCountBlack
            }
        }

        // Searches newest first for the entry whose FEN after the move exactly equals the model's
        // FEN, and stores the opening name there. The return exits the whole method at the first
        // match. Nothing changes if the opening, the FEN or a match is missing.
        fun updateLastMoveOpening(gameOpeningModel: GameOpeningModel) {
            if (historyItemStack.isNotEmpty()) {
                gameOpeningModel.opening?.let { opening ->
                    gameOpeningModel.fen?.let { fenString ->
                        historyItemStack.reversed().forEach { item ->
                            if (item.historyItem.fenStringAfterTheMove == fenString) {
                                item.historyItem.positionOpeningName = opening.name
                                return
                            }
                        }
                    }
                }
            }
        }

        // Same newest-first search as updateLastMoveOpening, but matches the ECO entry's EPD
        // against each position's leading FEN fields, so move counters do not prevent a match.
        fun updateMoveOpening(gameOpeningModel: ECOEntity) {
            val epdString = gameOpeningModel.epd
            historyItemStack.reversed().forEach { item ->
                item.historyItem.fenStringAfterTheMove?.let { fenString ->
                    if (compareOpeningFenString(fenString, epdString)) {
                        item.historyItem.positionOpeningName = gameOpeningModel.name
                        return
                    }
                }
            }
        }

        private fun compareOpeningFenString(
            fenString1: String,
            fenString2: String,
        ): Boolean {
            // Captures piece placement, side to move, castling rights and the en passant field,
            // which excludes the halfmove and fullmove counters. For example, "... b KQkq e3 0 1"
            // and "... b KQkq e3" match. If either string fails to parse, the result is false.
            val pattern = Regex("""\s*([rnbqkpRNBQKP1-8]+\/){7}([rnbqkpRNBQKP1-8]+)\s[bw-]\s(([a-hkqA-HKQ]{1,4})|(-))\s(([a-h][36])|(-))*""")
            val fen1Info = pattern.find(fenString1)
            val fen2Info = pattern.find(fenString2)
            return fen1Info != null && fen2Info != null && fen1Info.groupValues[0] == fen2Info.groupValues[0]
        }

        fun move(
            move: Move,
            timeValue: Long,
            moveHistoryItem: MoveHistoryItem? = null,
        ): BoardEvent {
            // Outside historical games, a pawn reaching the last rank with no chosen piece stops
            // here and returns PromotionMove, so the caller can ask for the piece. The board is
            // not changed.
            val promotionAttempt = moveLeadsToPromotion(move)
            if (promotionAttempt && !isHistoricalGame) {
                return BoardEvent.PromotionMove(move)
            }

            // Saved before the move so the catch block can restore the board.
            val fenString = fen
            try {
                // A rejected move returns before anything is added to history.
                if (!board.doMove(move)) {
                    return BoardEvent.IllegalMove
                }

                val fenStringAfter = fen
                val prom = move.promotion?.takeIf { it != Piece.NONE }?.sanSymbol

                // After the move, sideToMove is the opponent. A White promotion (Black now to
                // move) therefore gets an uppercase letter and a Black one a lowercase letter; for
                // example, White e7e8 to a queen gives "e7e8Q".
                val pieceSymbol =
                    if (board.sideToMove == Side.BLACK) {
                        prom?.uppercase() ?: ""
                    } else {
                        prom?.lowercase() ?: ""
                    }
                val fromStr = move.from.toString().lowercase()
                val toStr = move.to.toString().lowercase()
                val uciMoveString = "$fromStr$toStr$pieceSymbol"

                // Computed after doMove, so check and mate are judged for the side now to move.
                val newBoardState = getBoardState(move)
                val undoRedoMoveItem =
                    if (moveHistoryItem == null) {
                        // The time is in seconds since the epoch, as a Double. The response time
                        // is the gap since the previous record's moveEndTime; for example, 112.5 -
                        // 100.0 gives 12.5. The first move gets 0.0, and a previous record with no
                        // end time gives a gap near zero.
                        val timeStamp = System.currentTimeMillis() / 1000.0
                        val timeTaken =
                            if (historyItemStack.isNotEmpty()) {
                                timeStamp - (
                                    historyItemStack[historyItemStack.size - 1].historyItem
                                        .moveEndTime ?: (System.currentTimeMillis() / 1000.0)
                                )
                            } else {
                                0.0
                            }
                        val item =
                            MoveHistoryItem(
                                move = uciMoveString,
                                fenStringBeforeTheMove = fenString,
                                fenStringAfterTheMove = fenStringAfter,
                                timeStamp = timeValue,
                                moveEndTime = timeStamp,
                                moveResponseTime = timeTaken,
                            )
                        UndoRedoMoveItem(move = move, historyItem = item)
                    } else {
                        // On redo or replay, the stored record is kept and only the move text and
                        // both FENs are refreshed, so its timing and statistics carry over.
                        UndoRedoMoveItem(
                            move = move,
                            historyItem =
                                moveHistoryItem.copy(
                                    move = uciMoveString,
                                    fenStringBeforeTheMove = fenString,
                                    fenStringAfterTheMove = fenStringAfter,
                                ),
                        )
                    }
                // Adding to history is the last step, so a failure above never leaves a history
                // entry without a board move.
                historyItemStack.add(undoRedoMoveItem)
                return newBoardState
            } catch (e: Exception) {
                // Reloads the position saved before the move and reports the move as illegal.
                Log.e(TAG, "move exception ", e)
                board.loadFromFen(fenString)
                return BoardEvent.IllegalMove
            }
        }

        private fun getBoardState(move: Move? = null): BoardEvent {
            // Check is reported only while the game is still running, so a checkmate yields
            // GameEnd rather than KingInCheck. The king square belongs to the side to move, which
            // is the side in check.
            return if (isKingAttacked() && !isGameEnd()) {
                BoardEvent.KingInCheck(board.getKingSquare(board.sideToMove), board.sideToMove)
            } else if (isGameEnd()) {
                getGameEndResult()
            } else {
                BoardEvent.RegularFenStringUpdate(move)
            }
        }

        val fen: String get() {
            // FEN of the current position, with move counters included.
            return board.getFen(true, true)
        }

        fun isCastleMove(move: Move): Boolean = board.context.isCastleMove(move)

        fun getPieceType(square: Square): PieceType? {
            return board.getPiece(square)?.pieceType
        }

        val boardHistoryCount: Int get() {
            return board.history.size
        }

        fun getBoardMoveCount(): Int = board.moveCounter.toInt()

        /**
         * Returns the move the rook makes for the given king-side or queen-side castle move.
         */
        fun getRookCastleMove(move: Move): Move {
            // Must be called after the castle has been played: the side that castled is then the
            // opposite of sideToMove.
            return when (board.sideToMove.flip()) {
                Side.WHITE -> if (board.context.isKingSideCastle(move)) board.context.whiteRookoo else board.context.whiteRookooo
                Side.BLACK -> if (board.context.isKingSideCastle(move)) board.context.blackRookoo else board.context.blackRookooo
                else -> error("Invalid Side for flipping")
            }
        }

        // Returns false when the move text equals one of the last two recorded moves, or the only
        // one if there is just one, so a move already recorded there is not applied again.
        fun shouldMakeRemoteMove(move: String): Boolean {
            if (historyItemStack.isNotEmpty()) {
                if (historyItemStack.count() > 1) {
                    if (move == historyItemStack[historyItemStack.count() - 1].historyItem.move ||
                        move == historyItemStack[historyItemStack.count() - 2].historyItem.move
                    ) {
                        return false
                    }
                } else {
                    if (move == historyItemStack[0].historyItem.move) {
                        return false
                    }
                }
            }
            return true
        }

        val turn: Side get() = board.sideToMove

        val isRedoAvailable: Boolean get() = undoneMoves.isNotEmpty()

        // Files the latest move under the side that made it, judged from whose turn it is now. For
        // example, with White to move the last move was Black's, so it goes to blackTakeBacks. The
        // saved FEN is the position before that move.
        fun addTakeBack() {
            if (historyItemStack.isEmpty()) return
            val takebackItem = historyItemStack[historyItemStack.size - 1]
            val takebackDetail =
                TakeBackDetails(
                    fenString = takebackItem.historyItem.fenStringBeforeTheMove,
                    lan = takebackItem.historyItem.move,
                    moveTimeStamp = takebackItem.historyItem.timeStamp.toString(),
                )
            if (turn == Side.WHITE) {
                val blackTakeBacks = takeBacks.blackTakeBacks
                blackTakeBacks.add(takebackDetail)
                takeBacks = takeBacks.copy(blackTakeBacks = blackTakeBacks)
            } else {
                val whiteTakeBacks = takeBacks.whiteTakeBacks
                whiteTakeBacks.add(takebackDetail)
                takeBacks = takeBacks.copy(whiteTakeBacks = whiteTakeBacks)
            }
        }

        // Returns null when the board has nothing to undo. Otherwise it undoes one ply on both the
        // board and the history stack; with maintainRedo the popped item is kept for redoMove. The
        // result carries the move that is now last (or null if none is left, or if it equals the
        // undone move) and the opening name of the position now shown.
        fun undoMove(maintainRedo: Boolean = true): UndoRedoMoveData? {
            if (board.backup.isEmpty()) return null
            board.undoMove()
            val undoMove = historyItemStack.removeLastOrNull()
            undoMove?.let {
                if (maintainRedo) {
                    undoneMoves.add(it)
                }

                val lastMove = historyItemStack.lastOrNull()?.takeIf { it.move != undoMove.move }?.move

                val moveHistoryItem = undoMove.historyItem
                val positionOpeningName = historyItemStack.lastOrNull()?.historyItem?.positionOpeningName

                val boardState = getBoardState(null)
                // Only the timer of the side recorded on the undone move gets its timestamp; the
                // other is null.
                val blackTimer = getTimerValue(Side.BLACK, moveHistoryItem)
                val whiteTimer = getTimerValue(Side.WHITE, moveHistoryItem)
                return UndoRedoMoveData(
                    move = lastMove,
                    event = boardState,
                    blackTimer = blackTimer,
                    whiteTimer = whiteTimer,
                    positionOpeningName = positionOpeningName,
                )
            }
            return null
        }

        // Repeats single undo or redo steps until one returns null, and returns the last non-null
        // result, or null if nothing moved. Undo steps use the default maintainRedo, so every
        // undone move can be redone.
        private fun undoOrRedoAllMoves(undo: Boolean): UndoRedoMoveData? {
            var lastMove: UndoRedoMoveData? = null
            while (true) {
                val result = if (undo) undoMove() else redoMove()
                if (result == null) break
                lastMove = result
            }
            return lastMove
        }

        fun undoAllMoves(): UndoRedoMoveData? {
            return undoOrRedoAllMoves(true)
        }

        // Replays the latest undone move through move() with its stored record, so the same record
        // returns to historyItemStack with its timing intact.
        fun redoMove(): UndoRedoMoveData? {
            if (undoneMoves.isEmpty()) return null
            val undoMove = undoneMoves.removeLast()
            val positionOpeningName = undoMove.historyItem.positionOpeningName
            val moveString = undoMove.move
            val boardState = move(undoMove.move, undoMove.historyItem.timeStamp, undoMove.historyItem)
            val blackTimer = getTimerValue(Side.BLACK, undoMove.historyItem)
            val whiteTimer = getTimerValue(Side.WHITE, undoMove.historyItem)

            return UndoRedoMoveData(
                move = moveString,
                event = boardState,
                blackTimer = blackTimer,
                whiteTimer = whiteTimer,
                positionOpeningName = positionOpeningName,
            )
        }

        private fun getTimerValue(
            side: Side,
            item: MoveHistoryItem,
        ): Long? {
            return if (item.side == side) item.timeStamp else null
        }

        fun redoAllMoves(): UndoRedoMoveData? {
            return undoOrRedoAllMoves(false)
        }

        // Parses UCI text such as "e7e8q": the squares come from the first four characters and a
        // fifth character is read as a FEN piece symbol, whose case decides the colour. An
        // unreadable symbol falls back to no promotion.
        fun getMoveFromString(move: String): Move {
            return Move(
                Square.fromValue(move.substring(0, 2).uppercase()),
                Square.fromValue(move.substring(2, 4).uppercase()),
                if (move.length > 4) {
                    try {
                        Piece.fromFenSymbol(move.substring(4, 5))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Piece.NONE
                    }
                } else {
                    Piece.NONE
                },
            )
        }

        @Suppress("NestedBlockDepth")
        fun setFen(
            boardFenString: String,
            moves: List<MoveHistoryItem> = emptyList(),
            historicalGame: Boolean = false,
            boardSyncFenString: Boolean = false,
        ): BoardEvent {
            isHistoricalGame = historicalGame
            // When syncing, the existing history and redo moves are kept and only the board is
            // reloaded.
            if (!boardSyncFenString) {
                undoneMoves.clear()
                historyItemStack.clear()
            }
            var initialFenStringBeforeMove = ""
            // The promotion letter of each move is cased by its recorded side, so the piece gets
            // the right colour.
            moves.forEachIndexed { index, it ->
                val move =
                    Move(
                        Square.fromValue(it.move.substring(0, 2).uppercase()),
                        Square.fromValue(it.move.substring(2, 4).uppercase()),
                        if (it.move.length > 4) {
                            try {
                                if (it.side == Side.WHITE) {
                                    Piece.fromFenSymbol(it.move.substring(4, 5).uppercase())
                                } else {
                                    Piece.fromFenSymbol(it.move.substring(4, 5).lowercase())
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                Piece.NONE
                            }
                        } else {
                            Piece.NONE
                        },
                    )
                if (index == 0) initialFenStringBeforeMove = it.fenStringBeforeTheMove
                // Inserting each move at the front leaves the first move at the end of
                // undoneMoves, so redoMove replays the moves in order.
                if (isHistoricalGame) undoneMoves.add(0, UndoRedoMoveItem(move, it))
            }

            if (isHistoricalGame) {
                // Historical games start from the position before the first recorded move, and
                // boardFenString is ignored. If no moves are given, the board keeps its current
                // position.
                if (initialFenStringBeforeMove.isNotEmpty()) {
                    board.loadFromFen(initialFenStringBeforeMove)
                }
            } else {
                // Live games load the given FEN and then apply each recorded move text. An
                // exception stops the remaining moves but keeps those already applied.
                // historyItemStack is not refilled here.
                board.loadFromFen(boardFenString)
                try {
                    moves.forEach {
                        board.doMove(it.move)
                    }
                } catch (e: Exception) {
                    Log.e("ChessEngine", "Move Exception: ${e.message}")
                }
            }
            return getBoardState()
        }

        fun updateFen(boardFenString: String): BoardEvent {
            // Only the board is reloaded; history and redo moves are left untouched.
            board.loadFromFen(boardFenString)
            return getBoardState()
        }
    }
