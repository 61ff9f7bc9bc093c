/*
 * Labels which kind of game an analytics event refers to.
 */
package com.ralraria.chessup.data

enum class AnalyticsGameType {
    HistoryGame,
    JustPlayed,
    UnCompleted,
    NewGame
}
