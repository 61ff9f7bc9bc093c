/*
 * Lists fourteen test game types and gives each a one-byte code; codes run from 0x00 through 0x0D
 * in declaration order, so AutoGame is zero and CustomGame is the last.
 */
package com.ralraria.chessup.repository.testing

enum class BleTestGameType {
    AutoGame,
    ThorCheckMate,
    ThorThreeFoldRepetition,
    ThorStaleMate,
    Thor50MoveRule,
    ThorKingVsKing,
    ThorInsufficientMaterial,
    LokiCheckMate,
    LokiThreeFoldRepetition,
    LokiStaleMate,
    Loki50MoveRule,
    LokiKingVsKing,
    LokiInsufficientMaterial,
    CustomGame,
    ;

    /**
     * Codes are written out rather than taken from ordinal, so reordering the constants keeps them
     * unchanged, and the exhaustive when stops a new constant from compiling without a code.
     */
    val bitValue: UByte get() = when (this) {
        AutoGame -> 0x00u
        ThorCheckMate -> 0x01u
        ThorThreeFoldRepetition -> 0x02u
        ThorStaleMate -> 0x03u
        Thor50MoveRule -> 0x04u
        ThorKingVsKing -> 0x05u
        ThorInsufficientMaterial -> 0x06u
        LokiCheckMate -> 0x07u
        LokiThreeFoldRepetition -> 0x08u
        LokiStaleMate -> 0x09u
        Loki50MoveRule -> 0x0Au
        LokiKingVsKing -> 0x0Bu
        LokiInsufficientMaterial -> 0x0Cu
        CustomGame -> 0x0Du
    }
}
