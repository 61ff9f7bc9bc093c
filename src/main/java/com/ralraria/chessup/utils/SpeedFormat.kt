/*
 * Names each game speed category with a lowercase title and maps such titles back to the enum.
 */
package com.ralraria.chessup.utils

enum class SpeedFormat(var title:String) {
    Blitz("blitz"), Bullet("bullet"), Rapid("rapid"), UltraBullet("ultraBullet"),  Classical("classical"), Correspondence("correspondence"), None("none");

    companion object {
        /**
         * Matching is exact and case-sensitive; "Blitz" or any other unlisted title, including
         * "none", returns None.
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
