/*
 * Enumerates four relationship states: request sent, request received, friend, block.
 */
package com.ralraria.chessup.database.model

enum class RRelationship {
    RequestMade,
    RequestReceived,
    Friend,
    Block,
}
