/*
 * Maps each environment to the Contentful environment id given to the client.
 */
package com.ralraria.chessup.database

enum class ContentfulEnvironment(internal val id: String) {
    BETA("develop"),
    MASTER("master")
}
