/*
 * A generic rule with default repeat behaviour that pairs a main rule with a diff rule and hands
 * both to the shared internal parse, parseWithResult and hasMatch helpers; its result type is that
 * of main.
 */
package com.kotlinspirit.expressive

import com.kotlinspirit.core.ParseResult
import com.kotlinspirit.core.Rule
import com.kotlinspirit.debug.DebugEngine
import com.kotlinspirit.debug.DebugRule
import com.kotlinspirit.repeat.RuleWithDefaultRepeat

internal class DiffRuleWithDefaultRepeat<T>(
  protected val main: Rule<T>,
  protected val diff: Rule<*>,
  name: String? = null
) : RuleWithDefaultRepeat<T>(name) {

  override fun parse(seek: Int, string: CharSequence): Long =
    internalParse(seek, string, main, diff)

  override fun parseWithResult(seek: Int, string: CharSequence, result: ParseResult<T>) =
    internalParseWithResult(seek, string, result, main, diff)

  override fun hasMatch(seek: Int, string: CharSequence): Boolean =
    internalHasMatch(seek, string, main, diff)

  override fun clone(): DiffRuleWithDefaultRepeat<T> =
    DiffRuleWithDefaultRepeat(main.clone(), diff.clone(), name)

  /**
   * The children are debug-wrapped before this rule is, so their nodes nest under this rule's
   * node.
   */
  override fun debug(engine: DebugEngine): DebugRule<T> =
    DebugRule(DiffRuleWithDefaultRepeat(main.debug(engine), diff.debug(engine), name), engine)

  /**
   * Unlike clone, renaming shares the current main and diff instances.
   */
  override fun name(name: String): Rule<T> =
    DiffRuleWithDefaultRepeat(main, diff, name)

  override fun getDefaultDebugName(): String = generateDebugName(main, diff)

  override fun isThreadSafe(): Boolean {
    return main.isThreadSafe() && diff.isThreadSafe()
  }

  override val debugNameShouldBeWrapped: Boolean
    get() = true

  /**
   * Callbacks are dropped in both children, and the name is kept.
   */
  override fun ignoreCallbacks(): DiffRuleWithDefaultRepeat<T> =
    DiffRuleWithDefaultRepeat(main.ignoreCallbacks(), diff.ignoreCallbacks(), name)
}
