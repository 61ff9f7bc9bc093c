// Stand-in for the chesslib library (not served here): a piece of one side, or NONE for an empty square.
package com.github.bhlangonijr.chesslib;

public enum Piece {
    WHITE_PAWN(Side.WHITE, PieceType.PAWN, "P"),
    WHITE_KNIGHT(Side.WHITE, PieceType.KNIGHT, "N"),
    WHITE_BISHOP(Side.WHITE, PieceType.BISHOP, "B"),
    WHITE_ROOK(Side.WHITE, PieceType.ROOK, "R"),
    WHITE_QUEEN(Side.WHITE, PieceType.QUEEN, "Q"),
    WHITE_KING(Side.WHITE, PieceType.KING, "K"),
    BLACK_PAWN(Side.BLACK, PieceType.PAWN, "p"),
    BLACK_KNIGHT(Side.BLACK, PieceType.KNIGHT, "n"),
    BLACK_BISHOP(Side.BLACK, PieceType.BISHOP, "b"),
    BLACK_ROOK(Side.BLACK, PieceType.ROOK, "r"),
    BLACK_QUEEN(Side.BLACK, PieceType.QUEEN, "q"),
    BLACK_KING(Side.BLACK, PieceType.KING, "k"),
    NONE(null, PieceType.NONE, ".");

    private final Side side;
    private final PieceType type;
    private final String fenSymbol;

    Piece(Side side, PieceType type, String fenSymbol) {
        this.side = side;
        this.type = type;
        this.fenSymbol = fenSymbol;
    }

    /** The piece of that side and type (NONE for PieceType.NONE). */
    public static Piece make(Side side, PieceType type) {
        for (Piece p : values()) {
            if (p.side == side && p.type == type) return p;
        }
        return NONE;
    }

    /** The piece a FEN letter stands for: "P" white pawn, "q" black queen, "." none. */
    public static Piece fromFenSymbol(String symbol) {
        for (Piece p : values()) {
            if (p.fenSymbol.equals(symbol)) return p;
        }
        throw new IllegalArgumentException("Unknown piece symbol: " + symbol);
    }

    public PieceType getPieceType() {
        return type;
    }

    /** The side of the piece; null for NONE. */
    public Side getPieceSide() {
        return side;
    }

    /** The piece letter in standard algebraic notation, upper case for both sides ("" for pawns). */
    public String getSanSymbol() {
        return type.getSanSymbol();
    }

    public String getFenSymbol() {
        return fenSymbol;
    }
}
