package unnamed

/** A URL to resolve; [onResolved] receives the original and the resolved URL. */
class UrlResolveRequest(val url: String, val onResolved: ((String, String) -> Unit)? = null)
