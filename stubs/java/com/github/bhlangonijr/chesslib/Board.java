// Stand-in for the chesslib library (not served here): a chess position with its move history; the rules (legal moves, SAN, FEN, game end) come from io.github.wolfraam:chessgame.
package com.github.bhlangonijr.chesslib;

import com.github.bhlangonijr.chesslib.move.Move;
import io.github.wolfraam.chessgame.ChessGame;
import io.github.wolfraam.chessgame.notation.NotationType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Board {
    private ChessGame game = new ChessGame();
    private final LinkedList<MoveBackup> backup = new LinkedList<>();
    private final LinkedList<String> history = new LinkedList<>();
    private final BoardContext context = new BoardContext();

    public Board() {
        history.add(positionKey());
    }

    /** Sets up the position of a FEN string (missing trailing fields read as "w - - 0 1"); the moves made
     *  before are forgotten. */
    public void loadFromFen(String fen) {
        String[] f = fen.trim().split("\\s+");
        String[] full = {"", "w", "-", "-", "0", "1"};
        System.arraycopy(f, 0, full, 0, Math.min(f.length, 6));
        game = new ChessGame(String.join(" ", full));
        backup.clear();
        history.clear();
        history.add(positionKey());
    }

    public String getFen() {
        return getFen(true, false);
    }

    /** The FEN of the position, without the two counters if includeCounters is false, and with an
     *  en-passant square only where a pawn can take there if onlyOutputEnPassantIfCapturable is true. */
    public String getFen(boolean includeCounters, boolean onlyOutputEnPassantIfCapturable) {
        String[] f = game.getFen().split(" ");
        if (onlyOutputEnPassantIfCapturable && !f[3].equals("-") && !isEnPassantCapturable()) {
            f[3] = "-";
        }
        return String.join(" ", includeCounters ? f : new String[] {f[0], f[1], f[2], f[3]});
    }

    private boolean isEnPassantCapturable() {
        Square ep = getEnPassant();
        for (Move m : legalMoves()) {
            if (m.getTo() == ep && getPiece(m.getFrom()).getPieceType() == PieceType.PAWN) return true;
        }
        return false;
    }

    private String positionKey() {
        return getFen(false, true);
    }

    public Side getSideToMove() {
        return Side.valueOf(game.getSideToMove().name());
    }

    public Piece getPiece(Square square) {
        if (square == Square.NONE) return Piece.NONE;
        io.github.wolfraam.chessgame.board.Piece p = game.getPiece(toRules(square));
        return p == null ? Piece.NONE : Piece.valueOf(p.name());
    }

    /** The pieces indexed by Square ordinal (the last entry, for Square.NONE, is Piece.NONE). */
    public Piece[] boardToArray() {
        Square[] squares = Square.values();
        Piece[] pieces = new Piece[squares.length];
        for (Square s : squares) pieces[s.ordinal()] = getPiece(s);
        return pieces;
    }

    /** The square of that side's king, or Square.NONE if it has none. */
    public Square getKingSquare(Side side) {
        Piece king = Piece.make(side, PieceType.KING);
        for (Square s : Square.values()) {
            if (getPiece(s) == king) return s;
        }
        return Square.NONE;
    }

    /** The square a pawn lands on when it takes en passant, or Square.NONE. */
    public Square getEnPassant() {
        String ep = game.getFen().split(" ")[3];
        return ep.equals("-") ? Square.NONE : Square.fromValue(ep.toUpperCase());
    }

    public List<Move> legalMoves() {
        Side side = getSideToMove();
        List<Move> moves = new ArrayList<>();
        for (io.github.wolfraam.chessgame.move.Move m : game.getLegalMoves()) {
            Piece promotion = m.promotion == null ? Piece.NONE : Piece.make(side, PieceType.valueOf(m.promotion.name()));
            moves.add(new Move(Square.valueOf(m.from.name()), Square.valueOf(m.to.name()), promotion));
        }
        return moves;
    }

    /** Makes the move if it is legal here; returns false (and leaves the board as it was) if not. */
    public boolean doMove(Move move) {
        Piece promotion = move.getPromotion();
        io.github.wolfraam.chessgame.move.Move m = new io.github.wolfraam.chessgame.move.Move(
                toRules(move.getFrom()), toRules(move.getTo()),
                promotion == null || promotion == Piece.NONE ? null
                        : io.github.wolfraam.chessgame.board.PieceType.valueOf(promotion.getPieceType().name()));
        if (move.getFrom() == Square.NONE || move.getTo() == Square.NONE || !game.isLegalMove(m)) return false;
        backup.add(new MoveBackup(move, game));
        game = game.clone();
        game.playMove(m);
        history.add(positionKey());
        return true;
    }

    /** Makes a move given in UCI ("e2e4", "e7e8q") or SAN ("Nf3", "exd6", "O-O", "e8=Q+");
     *  a string that is not a legal move here throws IllegalArgumentException. */
    public boolean doMove(String move) {
        Move parsed;
        if (move.matches("[a-hA-H][1-8][a-hA-H][1-8][qrbnQRBN]?")) {
            parsed = new Move(move, getSideToMove());
        } else {
            io.github.wolfraam.chessgame.move.Move m;
            try {
                m = game.getMove(NotationType.SAN, move);
            } catch (RuntimeException e) {
                throw new IllegalArgumentException("Not a legal move here: " + move, e);
            }
            Piece promotion = m.promotion == null ? Piece.NONE
                    : Piece.make(getSideToMove(), PieceType.valueOf(m.promotion.name()));
            parsed = new Move(Square.valueOf(m.from.name()), Square.valueOf(m.to.name()), promotion);
        }
        if (!doMove(parsed)) throw new IllegalArgumentException("Not a legal move here: " + move);
        return true;
    }

    /** Takes back the last move and returns it, or null if there is none since the position was set up. */
    public Move undoMove() {
        if (backup.isEmpty()) return null;
        MoveBackup last = backup.removeLast();
        game = last.positionBefore;
        history.removeLast();
        return last.move;
    }

    public boolean isKingAttacked() {
        return game.isKingAttacked();
    }

    public boolean isMated() {
        return game.isKingAttacked() && game.getLegalMoves().isEmpty();
    }

    public boolean isStaleMate() {
        return !game.isKingAttacked() && game.getLegalMoves().isEmpty();
    }

    public boolean isInsufficientMaterial() {
        return io.github.wolfraam.chessgame.board.Board.fromFen(game.getFen()).isDrawInsufficientMaterial();
    }

    /** Whether the position (pieces, side to move, castling, en passant) stands for the third time. */
    public boolean isRepetition() {
        return Collections.frequency(history, history.getLast()) >= 3;
    }

    /** Stalemate, insufficient material, threefold repetition or the fifty-move rule. */
    public boolean isDraw() {
        return isStaleMate() || isInsufficientMaterial() || isRepetition() || getHalfMoveCounter() >= 100;
    }

    /** The full-move number of the FEN (1 at the start, one up after each black move). */
    public Integer getMoveCounter() {
        return game.getFullMoveCount();
    }

    /** The half-moves since the last capture or pawn move (the FEN's fifth field). */
    public Integer getHalfMoveCounter() {
        return Integer.valueOf(game.getFen().split(" ")[4]);
    }

    /** One position key per position reached since the FEN was loaded, the loaded one first. */
    public LinkedList<String> getHistory() {
        return history;
    }

    /** One entry per move that undoMove can take back. */
    public LinkedList<MoveBackup> getBackup() {
        return backup;
    }

    public BoardContext getContext() {
        return context;
    }

    private static io.github.wolfraam.chessgame.board.Square toRules(Square square) {
        return square == Square.NONE ? null : io.github.wolfraam.chessgame.board.Square.valueOf(square.name());
    }
}
