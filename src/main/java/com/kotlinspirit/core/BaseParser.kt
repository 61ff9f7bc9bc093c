package com.kotlinspirit.core

abstract class BaseParser<T> {
    abstract fun getRule(string: CharSequence): Rule<T>

    /**
     * The rule must match the whole string, else ParseException tells the code and seek
     * (WHOLE_STRING_DOES_NOT_MATCH at the end of a shorter match).
     */
    @Throws(ParseException::class)
    fun parseGetResultOrThrow(string: CharSequence): T {
        val result = ParseResult<T>()
        getRule(string).parseWithResult(0, string, result)
        if (!result.isError && result.endSeek != string.length) {
            result.parseResult = (result.endSeek.toLong() shl 32) or 21L
        }
        if (result.isError) throw ParseException(result.parseResult, string)
        @Suppress("UNCHECKED_CAST")
        return result.data as T
    }
}
