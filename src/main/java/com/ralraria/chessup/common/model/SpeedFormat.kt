/*
 * Lists the speed formats of a game, each paired with the lowercase title string used to look it
 * up.
 */
package com.ralraria.chessup.common.model

enum class SpeedFormat(var title: String) {
    Blitz("blitz"),
    Bullet("bullet"),
    Rapid("rapid"),
    UltraBullet("ultraBullet"),
    Classical("classical"),
    Correspondence("correspondence"),
    None("none");

    companion object {
        /**
         * Matches the title exactly and case-sensitively against each constant's title, so "Blitz"
         * or an unknown string both return None.
         */
        fun getSpeedFormat(title: String): SpeedFormat {
            return when (title) {
                Blitz.title -> Blitz
                Bullet.title -> Bullet
                Rapid.title -> Rapid
                UltraBullet.title -> UltraBullet
                Classical.title -> Classical
                Correspondence.title -> Correspondence
                else -> None
            }
        }
    }
}
