package com.ralraria.chessup.data

// A generic class that holds either a value or an error.
sealed class Result<out T> {

    /**
     * Data must be non-null because T is bounded by Any.
     */
    data class Success<out T : Any>(val data: T) : Result<T>()
    /**
     * Result<Nothing> lets one Error fit any Result<T> through covariance.
     */
    data class Error(val exception: Exception) : Result<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
        }
    }
}
