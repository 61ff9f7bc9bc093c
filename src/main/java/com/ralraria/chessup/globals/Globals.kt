/*
 * Resolves server URLs once per process: a JVM system property overrides each one, otherwise a
 * fixed host is used.
 */
package com.ralraria.chessup.globals

object Globals {
    val socketUrl = System.getProperty("chessup.socketUrl") ?: if ("PROD".uppercase() == "BETA") {
        "https://beta-game-server.example/"
    } else {
        "https://game-server.example/"
    }
    val baseUrl = System.getProperty("chessup.baseUrl") ?: if ("PROD".uppercase() == "BETA") {
        "https://beta-cloud.example/"
    } else {
        "https://cloud.example/"
    }
    /**
     * Unlike the two URLs above, this one has no system-property override.
     */
    val baseLichessExplorerUrl = "https://explorer.lichess.ovh/"
}
