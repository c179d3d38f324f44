package unnamed

import okhttp3.HttpUrl
import okhttp3.Request

/** URL scope checks and header stripping for [UrlTagInterceptor]. */
object HttpClientUtils {
    /** True when [url] has the scheme, host and port of [baseUrl]. */
    fun isSameOrigin(url: HttpUrl, baseUrl: HttpUrl): Boolean =
        url.scheme == baseUrl.scheme && url.host == baseUrl.host && url.port == baseUrl.port

    /** True when [url] lies under [baseUrl]: the same origin, and a path that starts with the base path. */
    fun isWithinScope(url: HttpUrl, baseUrl: HttpUrl): Boolean =
        isSameOrigin(url, baseUrl) && url.encodedPath.startsWith(baseUrl.encodedPath)

    /** [request] without the headers named in [sensitiveHeaderKeys]. */
    fun stripHeaders(request: Request, sensitiveHeaderKeys: Set<String>): Request =
        request.newBuilder().apply { sensitiveHeaderKeys.forEach { removeHeader(it) } }.build()
}
