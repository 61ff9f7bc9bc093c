package com.ralraria.chessup.gamesetup

import com.ralraria.chessup.common.model.AssistanceLevel

/** No-op callback for [AssistanceLevel] changes. */
internal object IgnoreAssistanceLevel : (AssistanceLevel) -> Unit {
  /**
   * This is a single shared instance, and the level it receives is discarded.
   */
  override fun invoke(it: AssistanceLevel) {}
}
