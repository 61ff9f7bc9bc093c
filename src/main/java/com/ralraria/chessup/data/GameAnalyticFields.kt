/*
 * Names the fields recorded for game analytics, covering time control, players, outcome and
 * assistance settings.
 */
package com.ralraria.chessup.data

enum class GameAnalyticFields {
    TimeVariant,
    OpponentType,
    OpponentColor,
    PlayMode,
    GameType,
    PlayerColor,
    TotalMoves,
    GameOutCome,
    GameWinner,
    GameLooser,
    EloLevel,
    GameDuration,
    HintLimit,
    AssistanceLevel,
    OpponentHintLimit,
    OpponentAssistanceLevel
}
