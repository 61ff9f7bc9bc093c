package com.ralraria.chessup.gamesetup

/** No-op action callback. */
internal object IgnoreAction : () -> Unit {
  /**
   * Calling this any number of times has no effect and changes no state.
   */
  override fun invoke() {}
}
