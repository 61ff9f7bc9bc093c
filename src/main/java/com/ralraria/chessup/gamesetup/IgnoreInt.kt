package com.ralraria.chessup.gamesetup

/** No-op callback for integer values. */
internal object IgnoreInt : (Int) -> Unit {
  /**
   * Every Int, including zero and negative values, is accepted and then discarded.
   */
  override fun invoke(it: Int) {}
}
