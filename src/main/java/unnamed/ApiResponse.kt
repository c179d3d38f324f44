package unnamed

import retrofit2.Response

typealias ApiResponse = Response<*>

/** The raw HTTP response, as Response.raw() gives it. */
val Response<*>.raw: okhttp3.Response get() = raw()

/** The decoded body, as Response.body() gives it. */
val <T> Response<T>.body: T? get() = body()
