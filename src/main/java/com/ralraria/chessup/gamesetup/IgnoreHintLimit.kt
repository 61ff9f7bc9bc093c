package com.ralraria.chessup.gamesetup

import com.ralraria.chessup.common.model.HintLimit

/** No-op callback for [HintLimit] changes. */
internal object IgnoreHintLimit : (HintLimit) -> Unit {
  /**
   * Any hint limit passed in is ignored, and nothing is stored or forwarded.
   */
  override fun invoke(it: HintLimit) {}
}
