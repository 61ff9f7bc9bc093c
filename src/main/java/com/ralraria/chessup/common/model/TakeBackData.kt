/*
 * A serializable record of each side's take-backs, kept in separate black and white lists.
 */
package com.ralraria.chessup.common.model

import kotlinx.serialization.Serializable

@Serializable
data class TakeBackData(val blackTakeBacks: ArrayList<TakeBackDetails>, val whiteTakeBacks: ArrayList<TakeBackDetails>)
