/*
 * Lists test-game scenarios: an automatic game, a custom game and two parallel groups of six end
 * conditions. Each entry has a byte code.
 */
package com.zenlavia.chessup.ble.model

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
    CustomGame;

    /**
     * The codes now equal the ordinals, from 0 for AutoGame to 13 for CustomGame. Each entry's
     * code is fixed here, so reordering entries does not change the byte that is sent.
     */
    val bitValue: UByte
        get() = when(this) {
            AutoGame -> 0u
            ThorCheckMate -> 1u
            ThorThreeFoldRepetition -> 2u
            ThorStaleMate -> 3u
            Thor50MoveRule -> 4u
            ThorKingVsKing -> 5u
            ThorInsufficientMaterial -> 6u
            LokiCheckMate -> 7u
            LokiThreeFoldRepetition -> 8u
            LokiStaleMate -> 9u
            Loki50MoveRule -> 10u
            LokiKingVsKing -> 11u
            LokiInsufficientMaterial -> 12u
            CustomGame -> 13u
        }
}
