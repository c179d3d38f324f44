package unnamed

/** A Trakt answer: the HTTP response and its decoded body, if any. */
data class ApiResponse(val raw: okhttp3.Response, val body: Any?)
