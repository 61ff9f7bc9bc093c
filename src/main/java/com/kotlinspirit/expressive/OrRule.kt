/*
 * Tries a, then b at the same seek only when a fails; the first success wins, with no
 * longest-match choice.
 */
package com.kotlinspirit.expressive

import com.kotlinspirit.core.CompositeRule
import com.kotlinspirit.core.ParseResult
import com.kotlinspirit.core.Rule

/**
 * a, or b where a fails; when both fail, b's failure is returned.
 */
internal open class OrRule<T>(
  protected val a: Rule<T>,
  protected val b: Rule<T>,
  name: String? = null
) : CompositeRule<T>(listOf(a, b), name) {

  override fun parse(seek: Int, string: CharSequence): Long =
    a.parse(seek, string).let { if (it.toInt() != 0) b.parse(seek, string) else it }

  override fun parseWithResult(seek: Int, string: CharSequence, result: ParseResult<T>) {
    a.parseWithResult(seek, string, result)
    // b writes over a's failure in the same result object.
    if (result.isError) b.parseWithResult(seek, string, result)
  }

  override fun hasMatch(seek: Int, string: CharSequence): Boolean = a.hasMatch(seek, string) || b.hasMatch(seek, string)

  @Suppress("UNCHECKED_CAST")
  override fun rebuild(children: List<Rule<*>>, name: String?): Rule<T> =
    OrRule(children[0] as Rule<T>, children[1] as Rule<T>, name)

  /**
   * E.g. int or char gives the name "int or char".
   */
  override fun getDefaultDebugName(): String = "${a.wrappedName} or ${b.wrappedName}"
}
