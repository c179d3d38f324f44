/*
 * Connects a callback-style call to a coroutine: a receives a Throwable and c receives a response,
 * and on every path each call resumes the stored continuation once with a Result. In both modes,
 * an unsuccessful response becomes a failure carrying ea1 built from the response. mode 0 requires
 * a non-null body, while any other mode passes the body through even when it is null.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.Result

import kotlinx.coroutines.CancellableContinuationImpl

public class ContinuationCallback(val continuation: CancellableContinuationImpl<Any?>, val mode: Int) : ic0 {
    override fun a(call: dc0, t: Throwable) {
        val continuation = this.continuation
        // Both branches of a are identical, so the Throwable becomes Result.failure whatever the
        // mode.
        when (this.mode) {
            0 -> {
                val failure = Result.failure<Any?>(t)
                continuation.resumeWith(failure)
            }

            else -> {
                val failure = Result.failure<Any?>(t)
                continuation.resumeWith(failure)
            }
        }
    }

    override fun c(call: dc0, response: ha6) {
        val continuation = this.continuation
        when (this.mode) {
            0 -> {
                val isSuccessful = response.a.isSuccessful
                // The return ends the call here, so the body is never read for an unsuccessful
                // response.
                if (!isSuccessful) {
                    val httpException = ea1(response)
                    val failure = Result.failure<Any?>(httpException)
                    continuation.resumeWith(failure)
                    return
                }
                val body = response.b
                if (body == null) {
                    // In mode 0, a null body is reported as a KotlinNullPointerException naming
                    // the class and method from the request's s03 tag, for example "Response from
                    // Foo.bar was null…"; if the request has no such tag, the !! throws instead
                    // and the continuation is not resumed here.
                    val invocation = call.request().tag(s03::class.java)!!
                    val clazz = invocation.a
                    val method = invocation.c
                    val name = clazz.name
                    val name2 = method.name
                    val message = "Response from " + name + "." + name2 + " was null but response body type was declared as non-null"
                    val nullPointerException = KotlinNullPointerException(message)
                    val failure = Result.failure<Any?>(nullPointerException)
                    continuation.resumeWith(failure)
                } else {
                    val success = Result.success<Any?>(body)
                    continuation.resumeWith(success)
                }
            }

            else -> {
                val isSuccessful = response.a.isSuccessful
                if (isSuccessful) {
                    val body = response.b
                    // In this mode, body may be null and is still delivered as a success.
                    val success = Result.success<Any?>(body)
                    continuation.resumeWith(success)
                } else {
                    val httpException = ea1(response)
                    val failure = Result.failure<Any?>(httpException)
                    continuation.resumeWith(failure)
                }
            }
        }
    }
}
