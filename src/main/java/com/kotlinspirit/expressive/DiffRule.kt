package com.kotlinspirit.expressive

import com.kotlinspirit.core.ParseResult
import com.kotlinspirit.core.Rule

// Shared by CharDiffRule and DiffRuleWithDefaultRepeat: main where diff does not match at the same
// seek; where diff matches, DIFF_FAILED (14) at seek.

internal fun internalParse(seek: Int, string: CharSequence, main: Rule<*>, diff: Rule<*>): Long =
  main.parse(seek, string).let {
    if (it.toInt() == 0 && diff.hasMatch(seek, string)) (seek.toLong() shl 32) or 14L else it
  }

internal fun <T> internalParseWithResult(
  seek: Int,
  string: CharSequence,
  result: ParseResult<T>,
  main: Rule<T>,
  diff: Rule<*>
) {
  main.parseWithResult(seek, string, result)
  if (!result.isError && diff.hasMatch(seek, string)) {
    result.data = null
    result.parseResult = (seek.toLong() shl 32) or 14L
  }
}

internal fun internalHasMatch(seek: Int, string: CharSequence, main: Rule<*>, diff: Rule<*>): Boolean =
  main.hasMatch(seek, string) && !diff.hasMatch(seek, string)

internal fun generateDebugName(main: Rule<*>, diff: Rule<*>): String = "${main.wrappedName} - ${diff.wrappedName}"
