package unnamed

import okhttp3.HttpUrl

/** A second request tag for [UrlTagInterceptor], of the same shape as [HeaderScopeTag]. */
data class ExtraHeaderScopeTag(
    val baseUrl: HttpUrl,
    val crossOriginHeaders: Set<String>,
    val scopedHeaders: Set<String>,
)
