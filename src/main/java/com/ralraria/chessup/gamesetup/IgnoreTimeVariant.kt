package com.ralraria.chessup.gamesetup

import com.ralraria.chessup.common.model.TimeVariant

/** No-op callback for [TimeVariant] changes. */
internal object IgnoreTimeVariant : (TimeVariant) -> Unit {
  /**
   * The time variant is accepted and thrown away, so there is no effect.
   */
  override fun invoke(it: TimeVariant) {}
}
