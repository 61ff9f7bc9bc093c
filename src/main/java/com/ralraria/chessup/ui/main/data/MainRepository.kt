/*
 * Holds a MainDataSource as a public property and defines no methods.
 */
package com.ralraria.chessup.ui.main.data

class MainRepository (
    val dataSource: MainDataSource
) {
}
