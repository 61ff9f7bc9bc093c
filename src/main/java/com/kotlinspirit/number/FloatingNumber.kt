package com.kotlinspirit.number

/**
 * Matches [sign] digits [. digits] [e|E [sign] digits], with at least one digit before the
 * exponent. Fails with EOF (1) past the end, else with errorCode at seek.
 */
internal fun parseFloatingNumber(seek: Int, string: CharSequence, errorCode: Int): Long {
    if (seek >= string.length) return (seek.toLong() shl 32) or 1L
    fun digitsFrom(start: Int): Int {
        var i = start
        while (i < string.length && string[i] in '0'..'9') i++
        return i
    }
    fun signFrom(start: Int) = if (start < string.length && (string[start] == '-' || string[start] == '+')) start + 1 else start

    val start = signFrom(seek)
    var i = digitsFrom(start)
    var digits = i - start
    if (i < string.length && string[i] == '.') {
        val end = digitsFrom(i + 1)
        digits += end - i - 1
        i = end
    }
    if (digits == 0) return (seek.toLong() shl 32) or errorCode.toLong()
    if (i < string.length && (string[i] == 'e' || string[i] == 'E')) {
        val exponent = signFrom(i + 1)
        val end = digitsFrom(exponent)
        if (end > exponent) i = end
    }
    return i.toLong() shl 32
}
