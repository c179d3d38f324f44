/*
 * Three-kind coroutine body. Kinds 0 and 1 finish at once with Unit. The remaining kind makes a
 * blocking HTTP GET to the player status endpoint on this device and returns the video JSON
 * object, or null. create and invoke only pick the kind, and the argument is cast but never
 * stored.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

class ZidooPlayStatusLambda(arity: Int, val kind: Int, continuation: Continuation<*>?) :
    SuspendLambda(arity, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {

    /**
     * Any kind other than 0 or 1 is rebuilt as kind 2. value is dropped, and the arity is always
     * 2.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = when (kind) {
        0 -> ZidooPlayStatusLambda(2, 0, completion)
        1 -> ZidooPlayStatusLambda(2, 1, completion)
        else -> ZidooPlayStatusLambda(2, 2, completion)
    } as Continuation<Unit>

    /**
     * The cast checks p1 for the kind. For example, kind 1 throws ClassCastException unless p1 is
     * a FlowCollector.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> (create(p1 as Flow<*>, p2 as Continuation<*>) as ZidooPlayStatusLambda).invokeSuspend(Result.success(Unit))
        1 -> (create(p1 as FlowCollector<*>, p2 as Continuation<*>) as ZidooPlayStatusLambda).invokeSuspend(Result.success(Unit))
        else -> (create(p1 as CoroutineScope, p2 as Continuation<*>) as ZidooPlayStatusLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            0 -> {
                // getOrThrow rethrows a failed start. Otherwise kinds 0 and 1 complete with no
                // work.
                result.getOrThrow()
                return Unit
            }
            1 -> {
                result.getOrThrow()
                return Unit
            }
            else -> {
                result.getOrThrow()
                // Asks the local player service for the video that is playing; null when unavailable.
                try {
                    // The timeouts of 1500 ms to connect and 2000 ms per read bound how long this
                    // call blocks its thread, since it never suspends.
                    val httpURLConnection = (URL(ZIDOO_STATUS_URL).openConnection() as HttpURLConnection).apply {
                        this.connectTimeout = 1500
                        this.readTimeout = 2000
                        this.requestMethod = "GET"
                    }
                    try {
                        // Reading responseCode sends the request. Any HTTP status except 200 gives
                        // null, and the finally block still disconnects.
                        if (httpURLConnection.responseCode != 200) {
                            return null
                        }
                        val textFromStream = BufferedReader(
                            InputStreamReader(
                                httpURLConnection.inputStream,
                                Charsets.UTF_8
                            ),
                            8192
                        ).use { it.readText() }
                        // A body that is not a JSON object makes JSONObject throw, and the generic
                        // catch turns that into null.
                        val statusJson = JSONObject(textFromStream)
                        // The body carries its own status. A missing field reads as -1, so it also
                        // gives null.
                        if (statusJson.optInt("status", -1) != 200) {
                            return null
                        }
                        // optJSONObject gives null when video is missing or is not an object.
                        return statusJson.optJSONObject("video")
                    } finally {
                        httpURLConnection.disconnect()
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    return null
                }
            }
        }
    }

    companion object {
        private val ZIDOO_STATUS_URL: String = "http://127.0.0.1:9529/ZidooVideoPlay/getPlayStatus"
    }
}
