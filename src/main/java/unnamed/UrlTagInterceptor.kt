/*
 * Collects header names from two optional request tags by comparing the request URL with each
 * tag's base URL. It then passes those names to HttpClientUtils.stripHeaders and forwards the
 * resulting request down the chain.
 */
package unnamed

import java.util.LinkedHashSet

import okhttp3.Interceptor
import okhttp3.Response

object UrlTagInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url
        val autoWildcardHeaderKeys = LinkedHashSet<String>()
        request.tag(HeaderScopeTag::class.java)?.let { tag ->
            if (!HttpClientUtils.isSameOrigin(url, tag.baseUrl)) {
                // Cross-origin names are added when the URL is not same-origin with the tag's base
                // URL, and scoped names are added when the URL lies within its scope. Both can
                // apply, and the set merges any duplicates.
                autoWildcardHeaderKeys.addAll(tag.crossOriginHeaders)
            }
            if (HttpClientUtils.isWithinScope(url, tag.baseUrl)) {
                autoWildcardHeaderKeys.addAll(tag.scopedHeaders)
            }
        }
        request.tag(ExtraHeaderScopeTag::class.java)?.let { tag ->
            if (!HttpClientUtils.isSameOrigin(url, tag.baseUrl)) {
                autoWildcardHeaderKeys.addAll(tag.crossOriginHeaders)
            }
            if (HttpClientUtils.isWithinScope(url, tag.baseUrl)) {
                autoWildcardHeaderKeys.addAll(tag.scopedHeaders)
            }
        }
        return chain.proceed(HttpClientUtils.stripHeaders(request = request, sensitiveHeaderKeys = autoWildcardHeaderKeys))
    }
}
