package unnamed

/** The base of the app's API exceptions: a message and, in the second form, a code. */
open class BaseException : Exception {
    val code: Int

    constructor(message: String) : super(message) {
        code = 0
    }

    constructor(message: String, code: Int) : super(message) {
        this.code = code
    }
}
