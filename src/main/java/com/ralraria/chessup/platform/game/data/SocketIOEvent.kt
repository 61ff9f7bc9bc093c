/*
 * Lists the socket events for presence, friend requests, game invites, moves, resignation, draw
 * offers, assistance changes and timing; each constant holds the event-name string that Socket.on
 * listens for.
 */
package com.ralraria.chessup.platform.game.data

enum class SocketIOEvent(val value: String) {
    Users("users"),
    UserConnected("userConnected"),
    UserDisconnected("userDisconnected"),
    FriendRequest("friendRequest"),
    FriendRequestAccept("friendRequestAccept"),
    FriendRequestReject("friendRequestReject"),
    GameInvite("gameInvite"),
    GameInviteAccepted("gameInviteAccepted"),
    GameInviteRejected("gameInviteRejected"),
    GameMove("gameMove"),
    ResignGame("resignGame"),
    DrawOffer("drawOffer"),
    DrawAccepted("drawAccepted"),
    DrawRejected("drawRejected"),
    ChangeAssistance("changeAssistance"),
    TimedGameEnded("timedGameEnded"),
    TimeSync("timeSync"),
}
