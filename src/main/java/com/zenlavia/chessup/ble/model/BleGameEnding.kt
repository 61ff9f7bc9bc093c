/*
 * Maps each game ending to the byte value used with the board, numbered 1 through 12 in
 * declaration order.
 */
package com.zenlavia.chessup.ble.model

enum class BleGameEnding(internal val boardByteValue: UByte) {

    WhiteWinMate(1u),
    WhiteWinTime(2u),
    WhiteResign(3u),
    BlackWinMate(4u),
    BlackWinTime(5u),
    BlackResign(6u),
    DrawAccepted(7u),
    ThreeFoldRepition(8u),
    FiftyMoveDraw(9u),
    InsufficientDraw(10u),
    Stalemate(11u),
    Unknown(12u)
}
