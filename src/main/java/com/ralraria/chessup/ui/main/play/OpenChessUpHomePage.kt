/*
 * Opens the URL stored as chessUpHomePage in the ChessUp defaults from ContentfulRepository with
 * an ACTION_VIEW intent. Both the buy-a-board link and the home page link go through this path.
 */
package com.ralraria.chessup.ui.main.play

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.content.ContextCompat

import com.ralraria.chessup.database.ContentfulRepository

internal suspend fun openChessUpHomePage(contentfulRepository: ContentfulRepository?, context: Context) {
    // Nothing happens when the repository, the defaults or the URL is null.
    contentfulRepository?.getChessUpDefaults()?.chessUpHomePage?.let {
        // An empty URL is skipped as well, so no intent is started with a blank Uri.
        if (it.isNotEmpty()) {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
            ContextCompat.startActivity(context, browserIntent, null)
        }
    }
}

/**
 * Boards are sold from the ChessUp home page, so "Buy a board" opens that page.
 */
internal suspend fun openBuyABoardLink(contentfulRepository: ContentfulRepository?, context: Context) =
    openChessUpHomePage(contentfulRepository, context)
