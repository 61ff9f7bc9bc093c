/*
 * Holds an invite's sender identity (display name, id, optional avatar, platform) and optional
 * game settings: time variant, opponent side, hint limit, assistance level and whether the game is
 * rated.
 */
package com.ralraria.chessup.common.model

import com.github.bhlangonijr.chesslib.Side

data class Invite(
  val displayName: String,
  val id: String,
  val avatar: String?,
  val platform: Platform,
  val game: Game?,
) {
  data class Game(
    val timeVariant: TimeVariant,
    val opponentSide: Side?,
    val hintLimit: HintLimit,
    val assistanceLevel: AssistanceLevel,
    val isRatedGame: Boolean?,
  )
}
