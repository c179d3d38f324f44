/*
 * Runs one prepared request synchronously on the given client and reads the whole body into a
 * string. It passes the status, headers, body and content type to the optional listener and writes
 * a debug log line. It then throws AuthHttpException for a non-2xx status, or returns the code and
 * body. use closes the response once the block finishes, including when it throws.
 */
package unnamed

import android.os.SystemClock
import android.util.Log
import kotlin.io.use
import okhttp3.OkHttpClient
import okhttp3.Request

internal class AuthRequestCall(
    private val client: OkHttpClient,
    private val request: Request,
    private val callback: AuthEventListener?,
    private val endpoint: String,
    private val stage: String,
    private val source: String,
    private val attemptId: Long,
    private val attempt: String,
    private val startTime: Long,
) {
    suspend fun run(): AuthHttpResponse = client.newCall(request).execute().use { response ->
        val responseBody = response.body
        val contentType = responseBody?.contentType()?.toString()
        // The body stream can be read only once, so it is captured here and reused for the
        // listener, the log and the result; a missing body becomes "".
        val body = responseBody?.string().orEmpty()
        callback?.onAuthResponse(
            endpoint,
            stage,
            source,
            response.code,
            response.isSuccessful,
            HeaderMaps.toMap(response.headers),
            body,
            contentType,
        )
        Log.d(
            "AuthManager",
            "auth response #$attemptId attempt=$attempt endpoint=$endpoint http=${response.code} success=${response.isSuccessful} bodyBytes=${body.length} elapsedMs=${SystemClock.elapsedRealtime() - startTime} body=${LogText.prepare(AuthBodyFormatter.format(body) ?: "")}",
        )
        // The listener and log have already seen failed responses, so a failure is reported before
        // it is thrown.
        if (!response.isSuccessful) {
            throw AuthHttpException(
                endpoint,
                response.code,
                body,
            )
        }
        AuthHttpResponse(response.code, body)
    }

}
