/*
 * Game status values. The @Json names are the strings that Moshi's enum adapter reads and writes
 * in place of the constant names; a string not listed here fails to parse.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.Json

enum class Status {
  @Json(name = "created")
  CREATED,
  @Json(name = "started")
  STARTED,
  @Json(name = "aborted")
  ABORTED,
  @Json(name = "mate")
  MATE,
  @Json(name = "resign")
  RESIGN,
  @Json(name = "stalemate")
  STALEMATE,
  @Json(name = "timeout")
  TIMEOUT,
  @Json(name = "outoftime")
  OUT_OF_TIME,
  @Json(name = "draw")
  DRAW,
  @Json(name = "noStart")
  NO_START,
  @Json(name = "cheat")
  CHEAT,
  @Json(name = "variantEnd")
  VARIANT_END,
  @Json(name = "unknownFinish")
  UNKNOWN_FINISH;
}
