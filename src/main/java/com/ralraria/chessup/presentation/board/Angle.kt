package com.ralraria.chessup.presentation.board

enum class Angle(val value: Int) {
    TO_RIGHT(0),//0 -> 0:to right
    TO_LEFT(180),//180 ->-180:to left
    TO_RIGHT_AND_UP(-45),//upright
    TO_RIGHT_AND_DOWN(45),//downright
    TO_LEFT_AND_DOWN(135),//downleft
    TO_LEFT_AND_UP(-135),//upleft
    DOWN(90),//down
    UP(-90);//up

    companion object {
        /**
         * Returns null when no entry has exactly this value, e.g. 90 gives DOWN but 60 gives null.
         */
        fun fromInt(value: Int) = Angle.values().find { it.value == value }
    }
}
