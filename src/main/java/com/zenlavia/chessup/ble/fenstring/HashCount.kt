/*
 * Pairs runs of one to eight '#' characters with their lengths as digit strings, longest first.
 */
package com.zenlavia.chessup.ble.fenstring

enum class HashCount(var value: String, var count: String) {
    EIGHT("########", "8"),
    SEVEN("#######", "7"),
    SIX("######", "6"),
    FIVE("#####", "5"),
    FOUR("####", "4"),
    THREE("###", "3"),
    TWO("##", "2"),
    ONE("#", "1");
}
