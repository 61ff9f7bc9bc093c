package com.ralraria.utils

import org.json.JSONObject

/**
 * The value under [key] as an Int (numbers and numeric strings), or null when it is absent, null
 * or not a number.
 */
fun JSONObject.getIntOrNull(key: String): Int? =
    if (isNull(key)) null else try { getInt(key) } catch (e: Exception) { null }

/**
 * The value under [key] as a String, or [default] when it is absent or null.
 */
fun JSONObject.getStringOrDefault(key: String, default: String): String =
    if (isNull(key)) default else getString(key)
