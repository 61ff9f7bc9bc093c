package com.zenlavia.chessup.ble.firmware

enum class BoardType {
    // First generation
    VERSION1,

    // Second generation
    VERSION2,

    /**
     * Neither generation applies.
     */
    NONE
}
