package errors

import logging.ErrorLogger

/**
 * Reports this caught exception through ErrorLogger.
 */
fun Throwable.logError() {
    ErrorLogger.log(this)
}
