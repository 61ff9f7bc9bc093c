/*
 * A single-character rule built from a main char rule and a diff rule, which routes parse,
 * parseWithResult and hasMatch to the shared internal helpers, passing both rules.
 */
package com.kotlinspirit.expressive

import com.kotlinspirit.char.CharRule
import com.kotlinspirit.core.ParseResult
import com.kotlinspirit.core.Rule
import com.kotlinspirit.debug.DebugEngine
import com.kotlinspirit.debug.DebugRule

internal class CharDiffRule(
  protected val main: Rule<Char>,
  protected val diff: Rule<*>,
  name: String? = null
) : CharRule(name) {

  override fun parse(seek: Int, string: CharSequence): Long =
    internalParse(seek, string, main, diff)

  override fun parseWithResult(seek: Int, string: CharSequence, result: ParseResult<Char>) =
    internalParseWithResult(seek, string, result, main, diff)

  override fun hasMatch(seek: Int, string: CharSequence): Boolean =
    internalHasMatch(seek, string, main, diff)

  override fun clone(): CharDiffRule =
    CharDiffRule(main.clone(), diff.clone(), name)

  /**
   * Both children are turned into debug rules first, so their parses appear as nodes nested under
   * this rule's node in the same engine.
   */
  override fun debug(engine: DebugEngine): DebugRule<Char> =
    DebugRule(CharDiffRule(main.debug(engine), diff.debug(engine), name), engine)

  /**
   * Renaming reuses the existing child rules rather than cloning them.
   */
  override fun name(name: String): CharDiffRule =
    CharDiffRule(main, diff, name)

  override fun getDefaultDebugName(): String = generateDebugName(main, diff)

  /**
   * Thread safe only when both children are.
   */
  override fun isThreadSafe(): Boolean {
    return main.isThreadSafe() && diff.isThreadSafe()
  }

  override val debugNameShouldBeWrapped: Boolean
    get() = true

  override fun ignoreCallbacks(): CharDiffRule =
    CharDiffRule(main.ignoreCallbacks(), diff.ignoreCallbacks(), name)
}
