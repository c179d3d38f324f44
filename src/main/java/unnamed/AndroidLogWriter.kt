/*
 * Maps each LogLevel to the matching android.util.Log call, using the overload that takes a
 * throwable only when one is supplied, so Assert goes to Log.wtf rather than Log.e.
 */
package unnamed

import android.util.Log

/**
 * A [LogWriter] that logs messages through [android.util.Log], falling back to
 * [FallbackLogWriter] when that fails.
 *
 * @param messageStringFormatter The [MessageStringFormatter] to use when formatting the message.
 */
class AndroidLogWriter(messageStringFormatter: MessageStringFormatter) : LogWriter() {

  val formatter = messageStringFormatter
  val fallback = FallbackLogWriter(messageStringFormatter)

  override fun log(
    severity: LogLevel,
    message: String,
    tag: String,
    throwable: Throwable?
  ) {
    try {
      if (throwable == null) {
        when (severity) {
          LogLevel.Verbose -> Log.v(tag, message)
          LogLevel.Debug -> Log.d(tag, message)
          LogLevel.Info -> Log.i(tag, message)
          LogLevel.Warn -> Log.w(tag, message)

          LogLevel.Error -> Log.e(tag, message)
          LogLevel.Assert -> Log.wtf(tag, message)
        }
      } else {
        when (severity) {
          LogLevel.Verbose -> Log.v(tag, message, throwable)

          LogLevel.Debug -> Log.d(tag, message, throwable)
          LogLevel.Info -> Log.i(tag, message, throwable)
          LogLevel.Warn -> Log.w(tag, message, throwable)

          LogLevel.Error -> Log.e(tag, message, throwable)
          LogLevel.Assert -> Log.wtf(tag, message, throwable)

        }
      }
    } catch (e: Exception) {
      // Only Exception is caught, so an Error thrown by Log still propagates. The fallback gets
      // the original severity, message, tag and throwable, not the caught exception, and was built
      // with the same formatter as this writer.
      fallback.log(severity, message, tag, throwable)
    }
  }
}
