/*
 * Holds the two downloaded chess.com script texts, stored as one record by ContentfulDao.
 */
package com.ralraria.chessup.database

data class ChessDotComJSContent(
    val javascriptContent: String = "",
    val javascriptRememberContent: String = ""
)
