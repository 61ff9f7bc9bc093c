package com.ralraria.chessup.gamesetup

import com.ralraria.chessup.common.model.EloLevelType

/** No-op callback for [EloLevelType] changes. */
internal object IgnoreEloLevelType : (EloLevelType) -> Unit {
  /**
   * A single shared instance receives the level type and ignores it.
   */
  override fun invoke(it: EloLevelType) {}
}
