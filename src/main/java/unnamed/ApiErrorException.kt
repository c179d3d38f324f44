/*
 * An exception type built on BaseException that carries a message.
 */
package unnamed

class ApiErrorException : BaseException {
    constructor(message: String) : super(message)

    constructor(message: String, flags: Int) : super(message, 0)
}
