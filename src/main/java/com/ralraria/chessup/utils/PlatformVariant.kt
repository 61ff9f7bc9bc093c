/*
 * Lists the two play platforms, each with a display label and its image names.
 */
package com.ralraria.chessup.utils

enum class PlatformVariant(
    val platformText: String,
    val imageName: String,
    val unSelectedImageName: String,
    val selectedImageName: String
) {
    /**
     * For each entry, imageName and selectedImageName hold the same name.
     */
    ChessUp("ChessUp", "chessUpSelected", "chessUpUnSelected", "chessUpSelected"),
    LiChess("Lichess", "liChessSelected", "liChessUnSelected", "liChessSelected")
}
