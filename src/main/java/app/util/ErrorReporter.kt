/*
 * Logs each reported throwable as a warning under the ErrorReporter tag, stack trace included.
 */
package app.util

import android.util.Log

/**
 * Where the app reports errors that it does not show: they go to the log.
 */
object ErrorReporter {
    fun report(throwable: Throwable) {
        Log.w("ErrorReporter", throwable.message, throwable)
    }
}
