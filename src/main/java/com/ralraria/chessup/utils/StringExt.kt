/*
 * Returns the localized resource string naming a chess side, white or black.
 */
package com.ralraria.chessup.utils

import android.content.Context
import com.ralraria.chessup.game.R
import com.github.bhlangonijr.chesslib.Side

fun  Side.getSideName(context: Context): String {
    return  when(this){
        Side.WHITE ->  context.getString(R.string.white)
        Side.BLACK ->  context.getString(R.string.black)
    }
}
