/*
 * Declares an empty class with no constructor parameters, fields or methods.
 */
package com.ralraria.chessup.ui.main.data

class MainDataSource(

)
