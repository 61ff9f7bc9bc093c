/*
 * Four relationship states, each mapped to a string resource for an action button.
 */
package com.ralraria.chessup.platform.ui.friends

import com.zenlavia.chessup.platform.ui.R

enum class Relationship {
    None,
    Friend,
    RequestSent,
    RequestReceived;

    val buttonText: Int get() = when(this) {
        None -> { R.string.add_friend }
        Friend -> { R.string.remove_friend }
        RequestSent -> { R.string.remove_request }
        else -> { R.string.an_error_occurred}
    }
}
