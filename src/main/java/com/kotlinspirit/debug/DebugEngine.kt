package com.kotlinspirit.debug

/**
 * Matches the 20-character context window used in RuleDebugTreeNode JSON output.
 */
private const val DEBUG_MAX_TOKEN_LENGTH = 20

/**
 * Collects the tree of parses made by the DebugRules of one engine: each node holds the rule, the
 * seeks, the parse code and the value, nested under the rule that was parsing when it started.
 */
class DebugEngine {
    private val stack = ArrayList<RuleDebugTreeNode>()

    /**
     * The node of the first rule parsed with no other one running.
     */
    var root: RuleDebugTreeNode? = null
        private set

    internal fun startRule(rule: DebugRule<*>, seek: Int, string: CharSequence): RuleDebugTreeNode {
        val node = RuleDebugTreeNode(rule, string)
        node.startSeek = seek
        node.parent = stack.lastOrNull()?.also { it.addChild(node) }
        if (root == null) root = node
        stack.add(node)
        return node
    }

    internal fun endRule(node: RuleDebugTreeNode, result: Long, data: Any?) {
        node.endSeek = (result shr 32).toInt()
        node.parseCode = result.toInt()
        node.data = data
        stack.remove(node)
    }
}
