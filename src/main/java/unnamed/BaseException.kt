package unnamed

/** The base of the app's API exceptions: a message; the second form's int is the callers' default-argument mask. */
open class BaseException(message: String) : Exception(message) {
    constructor(message: String, mask: Int) : this(message)
}
