/*
 * An OrRule over two Any-typed alternatives, whose clone copies both alternatives and keeps the
 * name.
 */
package com.kotlinspirit.expressive

import com.kotlinspirit.core.Rule

internal class AnyOrRule(
  a: Rule<Any>,
  b: Rule<Any>,
  name: String? = null
) : OrRule<Any>(a, b, name) {
  override fun clone(): AnyOrRule {
    return AnyOrRule(
      a.clone(),
      b.clone(),
      name
    )
  }
}
