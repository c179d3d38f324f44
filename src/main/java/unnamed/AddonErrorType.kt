/*
 * Sorts request failures into a few kinds by exception type, then by message text. Each kind is
 * tied to a string resource.
 */
package unnamed

import com.sysalin.tv.R
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

/** What went wrong in a request to an addon, with the title that tells the user. */
enum class AddonErrorType(val messageRes: Int) {
    TIMEOUT(R.string.addon_error_timeout_title),
    HOST(R.string.addon_error_host_title),
    CONNECTION(R.string.addon_error_connection_title),
    CLEARTEXT(R.string.addon_error_cleartext_title),
    UNKNOWN(R.string.addon_error_unknown),
}

/**
 * The checks run in order, so an exception's type decides before its message does. For example, an
 * IOException whose message says "CLEARTEXT communication not permitted" maps to CLEARTEXT, but a
 * SocketTimeoutException with that message stays TIMEOUT.
 */
fun Throwable.toErrorType(): AddonErrorType = when {
    this is SocketTimeoutException -> AddonErrorType.TIMEOUT
    this is UnknownHostException -> AddonErrorType.HOST
    this is ConnectException || this is SSLException -> AddonErrorType.CONNECTION
    message?.contains("CLEARTEXT", ignoreCase = true) == true -> AddonErrorType.CLEARTEXT
    else -> AddonErrorType.UNKNOWN
}

fun AddonErrorType.toMessageRes(): Int = messageRes
