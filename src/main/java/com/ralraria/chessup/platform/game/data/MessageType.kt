/*
 * Enumerates message kinds; each constant's ordinal follows declaration order, so inserting one
 * shifts every constant after it.
 */
package com.ralraria.chessup.platform.game.data

enum class MessageType {
    Move,
    GameInvite,
    FriendInvite,
    Resign,
    Draw,
    AcceptDraw,
    RejectDraw,
    GlobalJoin,
    GameInviteAccept,
    GameInviteReject,
    FriendInviteAccept,
    FriendInviteReject,
    VideoCall,
    VideoReject,
    VideoAccept,
    Abort,
    None,
    ChangeAssistance,
    ImportedBoardGames,
    ExternalLiChessChallenge,
    TimedEndGame,
    TimeSync
}
