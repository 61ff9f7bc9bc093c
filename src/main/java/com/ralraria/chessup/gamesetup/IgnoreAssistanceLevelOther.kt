package com.ralraria.chessup.gamesetup

import com.ralraria.chessup.common.model.AssistanceLevel

/** Second no-op callback for [AssistanceLevel] changes. */
internal object IgnoreAssistanceLevelOther : (AssistanceLevel) -> Unit {
  /**
   * This is a separate object from IgnoreAssistanceLevel, so the two never compare equal.
   */
  override fun invoke(it: AssistanceLevel) {}
}
