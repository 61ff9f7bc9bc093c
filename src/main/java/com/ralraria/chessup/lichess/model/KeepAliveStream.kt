package com.ralraria.chessup.lichess.model

/**
 * boolString holds the text form of the choice, "true" or "false".
 */
enum class KeepAliveStream(var boolString: String) {
    /** Do not keep stream alive */
    DoNotKeepAlive("false"),
    /** Keep stream alive */
    KeepAlive("true");
}
