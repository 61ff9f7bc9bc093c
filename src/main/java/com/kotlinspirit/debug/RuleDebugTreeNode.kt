/*
 * Holds one node of a parse debug tree: the rule, the input, the seeks and parse code set by the
 * debug engine, the value, and the child nodes added in order. toString renders the node and all
 * its descendants as indented JSON. It turns each parse code into a label and, for any code other
 * than complete, adds the text just before the start seek.
 */
package com.kotlinspirit.debug

import com.kotlinspirit.core.Rule
import org.json.JSONArray
import org.json.JSONObject

class RuleDebugTreeNode(
  val rule: Rule<*>,
  val string: CharSequence
) {
  var data: Any? = null
    internal set

  var parent: RuleDebugTreeNode? = null
    internal set

  var startSeek: Int = -1
    internal set
  var endSeek: Int = -1
    internal set

  var parseCode: Int = -1
    internal set

  /**
   * Only a node whose rule is a DebugRule has a name, its debug name. Any other node throws here.
   */
  val name: String get() {
    (rule as? DebugRule<*>)?.debugName?.let {
      return it
    }
    throw RuntimeException()
  }

  private val children = ArrayList<RuleDebugTreeNode>()

  fun addChild(node: RuleDebugTreeNode) {
    children.add(node)
  }

  /**
   * Every node in the subtree must wrap a DebugRule, since name is read for each one and throws
   * otherwise.
   */
  private fun toJson(): JSONObject {
    val json = JSONObject()
    json.put("name", name)

    // Any code not listed here, including the initial -1, is written as UNKNOWN.
    val code = when (parseCode) {
      0 -> "COMPLETE"
      1 -> "EOF"
      2 -> "INVALID_INT"
      3 -> "INVALID_UINT"
      4 -> "INVALID_LONG"
      5 -> "INVALID_ULONG"
      8 -> "INT_OUT_OF_BOUNDS"
      9 -> "UINT_OUT_OF_BOUNDS"
      12 -> "LONG_OUT_OF_BOUNDS"
      13 -> "ULONG_OUT_OF_BOUNDS"
      14 -> "DIFF_FAILED"
      15 -> "CHAR_PREDICATE_FAILED"
      16, 17 -> "STRING_NOT_ENOUGH_DATA"
      18 -> "NO_FAILED"
      19 -> "INVALID_DOUBLE"
      20 -> "INVALID_FLOAT"
      21 -> "WHOLE_STRING_DOES_NOT_MATCH"
      22 -> "ONE_OF_STRING_NOT_FOUND"
      23 -> "FAIL_PREDICATE"
      24 -> "EXPECTATION_FAILED"
      26 -> "INVALID_BIG_INTEGER"
      27 -> "INVALID_BIG_DECIMAL"
      else -> "UNKNOWN"
    }
    json.put("parseCode", code)

    data?.let {
      json.put("result", it)
    }

    if (parseCode != 0) {
      // keep at most the last 20 characters before the token
      var textBeforeToken = string.subSequence(0, startSeek)
      if (textBeforeToken.length > 20) {
        // For a startSeek of 25 this takes characters 5 through 24.
        textBeforeToken = string.subSequence(startSeek - 20, startSeek)
      }

      json.put("afterToken", textBeforeToken)
    }

    json.put("start", startSeek)
    json.put("end", endSeek)

    if (children.isNotEmpty()) {
      val array = JSONArray()
      // Children are serialized recursively, in the order addChild received them.
      for (child in children) {
        val jsonChild = child.toJson()
        array.put(jsonChild)
      }
      json.put("nested", array)
    }

    return json
  }

  override fun toString(): String {
    return toJson().toString(4)
  }
}
