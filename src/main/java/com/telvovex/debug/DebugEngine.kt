package com.telvovex.debug

/**
 * Matches the 20-character context window used in RuleDebugTreeNode JSON output.
 */
private const val DEBUG_MAX_TOKEN_LENGTH = 20
