package com.ralraria.chessup.gamesetup

import com.ralraria.chessup.gamesetup.model.Side

/** No-op callback for [Side] changes. */
internal object IgnoreSide : (Side) -> Unit {
  /**
   * As an object, every caller shares one instance, and the side is dropped.
   */
  override fun invoke(it: Side) {}
}
