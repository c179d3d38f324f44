package unnamed

import okhttp3.HttpUrl

/** A request tag for [UrlTagInterceptor]: a scope's base URL and the header keys to strip off-origin and in scope. */
data class HeaderScopeTag(
    val baseUrl: HttpUrl,
    val crossOriginHeaders: Set<String>,
    val scopedHeaders: Set<String>,
)
