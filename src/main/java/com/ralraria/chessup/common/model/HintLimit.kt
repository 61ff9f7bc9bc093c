/*
 * Hint allowances: hintCount is ordinal plus one (THREE gives 3), and INFINITY gives
 * Int.MAX_VALUE.
 */
package com.ralraria.chessup.common.model

enum class HintLimit {
  ONE,
  TWO,
  THREE,
  FOUR,
  FIVE,
  INFINITY;

  val hintCount: Int
    get() = when (this) {
      INFINITY -> Int.MAX_VALUE; else -> ordinal + 1
    }
}
