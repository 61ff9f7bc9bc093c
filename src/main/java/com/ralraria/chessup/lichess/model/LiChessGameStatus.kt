/*
 * Lists game statuses with their JSON names for Moshi, plus a case-insensitive lookup from a
 * status string to a case.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.Json

import java.util.Locale

enum class LiChessGameStatus() {
    @Json(name = "created") Created,
    @Json(name = "started") Started,
    @Json(name = "aborted") Aborted,
    @Json(name = "mate") Mate,
    @Json(name = "resign") Resign,
    @Json(name = "stalemate") Stalemate,
    @Json(name = "timeout") Timeout,
    @Json(name = "draw") Draw,
    @Json(name = "outoftime") Outoftime,
    @Json(name = "cheat") Cheat,
    @Json(name = "noStart") NoStart,
    @Json(name = "unknownFinish") UnknownFinish,
    @Json(name = "variantEnd") VariantEnd,
    None;
    companion object {
        fun getStreamType(type: String?): LiChessGameStatus {
            // Locale.ROOT keeps lowercasing the same whatever the device locale is, so letters
            // like "I" always map to "i".
            var typ = if (type?.lowercase(Locale.ROOT) ==
                LiChessGameStatus.Created.name.lowercase(Locale.ROOT)) { Created }
            else if (type?.lowercase(Locale.ROOT) ==
                LiChessGameStatus.Started.name.lowercase(Locale.ROOT)) { Started }
            else if (type?.lowercase(Locale.ROOT) == Aborted.name.lowercase(Locale.ROOT)) { Aborted }
            else if (type?.lowercase(Locale.ROOT) == Mate.name.lowercase(Locale.ROOT)) { Mate }
            else if (type?.lowercase(Locale.ROOT) == Resign.name.lowercase(Locale.ROOT)) { Resign }
            else if (type?.lowercase(Locale.ROOT) == Stalemate.name.lowercase(Locale.ROOT)) { Stalemate }
            else if (type?.lowercase(Locale.ROOT) == Timeout.name.lowercase(Locale.ROOT)) { Timeout }
            else if (type?.lowercase(Locale.ROOT) == Draw.name.lowercase(Locale.ROOT)) { Draw }
            else if (type?.lowercase(Locale.ROOT) ==
                LiChessGameStatus.Outoftime.name.lowercase(Locale.ROOT)) { Outoftime }
            else if (type?.lowercase(Locale.ROOT) ==
                LiChessGameStatus.Cheat.name.lowercase(Locale.ROOT)) { Cheat }
            else if (type?.lowercase(Locale.ROOT) ==
                LiChessGameStatus.NoStart.name.lowercase(Locale.ROOT)) { NoStart }
            else if (type?.lowercase(Locale.ROOT) ==
                LiChessGameStatus.UnknownFinish.name.lowercase(Locale.ROOT)) { UnknownFinish }
            else if (type?.lowercase(Locale.ROOT) ==
                LiChessGameStatus.VariantEnd.name.lowercase(Locale.ROOT)) { VariantEnd }
            else { None }
            return typ
        }
    }
}
