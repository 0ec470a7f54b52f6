/*
 * Models a load as one of three states, so a when over it can handle loading, content and error
 * exhaustively.
 */
package com.taltelin.mobile

/**
 * The state of a load: still loading, its content, or the error it ended with.
 */
sealed class Lce<T> {
    class Loading<T> : Lce<T>()

    data class Content<T>(val content: T) : Lce<T>()

    data class Error<T>(val error: Throwable) : Lce<T>()
}
