/*
 * Parses a, then requires b to match right where a ended without consuming it, so the end seek and
 * value come from a alone. If a fails, its failure is returned as is. If a matches but b does not,
 * the result becomes an expectation failure at the seek where a began.
 */
package com.kotlinspirit.expressive

import com.kotlinspirit.core.ParseResult
import com.kotlinspirit.core.Rule
import com.kotlinspirit.debug.DebugEngine
import com.kotlinspirit.debug.DebugRule
import com.kotlinspirit.repeat.RuleWithDefaultRepeat

internal class ExpectationRule<T>(
  private val a: Rule<T>,
  private val b: Rule<*>,
  name: String? = null
) : RuleWithDefaultRepeat<T>(name) {

  // Parse results hold the parse code in the low 32 bits (0 = complete,
  // 24 = expectation failed) and the end seek in the high 32 bits.
  override fun parse(seek: Int, string: CharSequence): Long =
    a.parse(seek, string).let {
      // Example: a matches from 3 to 5, then b is tried at 5; if b fails, the result is code 24
      // with seek 3.
      if (it.toInt() != 0) it
      else if (b.parse((it shr 32).toInt(), string).toInt() != 0) 24L or (seek.toLong() shl 32)
      else it
    }

  override fun parseWithResult(seek: Int, string: CharSequence, result: ParseResult<T>) {
    a.parseWithResult(seek, string, result)
    // An error from a is left in result unchanged.
    if (result.isError) return
    if (b.parse(result.endSeek, string).toInt() != 0) result.parseResult = (
      24L or (seek.toLong() shl 32)
    )
  }

  override fun hasMatch(seek: Int, string: CharSequence): Boolean {
    a.parse(seek, string).let {
      if (it.toInt() != 0) return false
      // b is only checked for a match at a's end seek.
      return b.hasMatch((it shr 32).toInt(), string)
    }
  }

  override fun clone(): ExpectationRule<T> =
    ExpectationRule(a.clone(), b.clone(), name)

  override fun getDefaultDebugName(): String = "${a.wrappedName} expects ${b.wrappedName}"

  override fun isThreadSafe(): Boolean {
    return a.isThreadSafe() && b.isThreadSafe()
  }

  override fun name(name: String): ExpectationRule<T> = ExpectationRule(a, b, name)

  override fun debug(engine: DebugEngine): DebugRule<T> = DebugRule(ExpectationRule(a.debug(engine), b.debug(engine), name), engine)

  override val debugNameShouldBeWrapped: Boolean
    get() = true

  override fun ignoreCallbacks(): ExpectationRule<T> =
    ExpectationRule(a.ignoreCallbacks(), b.ignoreCallbacks(), name)
}
