package com.ralraria.chessup.lichess.data

import com.ralraria.chessup.lichess.model.LichessFollowingData

/**
 * A function that maps Lichess following data to the id of the user.
 *
 * @constructor Creates a FollowersIdsQuery instance.
 */

internal object FollowersIdsQuery : (LichessFollowingData) -> CharSequence {

    /**
     * The CharSequence return type lets this object serve directly as a joinToString transform.
     */
    override fun invoke(it: LichessFollowingData): CharSequence {
        return it.id
    }
}
