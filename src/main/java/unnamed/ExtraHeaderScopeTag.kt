package unnamed

/** Another name of [HeaderScopeTag], the request tag that [UrlTagInterceptor] reads. */
typealias ExtraHeaderScopeTag = HeaderScopeTag
