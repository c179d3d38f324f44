/*
 * Opens UrlLink targets through urlOpener, ignoring other links and null URLs. urlRewriter's
 * output replaces the URL unless it is null or empty, and any Throwable from opening is printed
 * with the URL instead of propagating.
 */
package unnamed

class ExternalLinkHandler(
    @JvmField val urlRewriter: UrlRewriter?,
    @JvmField val urlOpener: UrlOpener,
) : LinkListener {
    override fun handleLink(link: Link) {
        if (link !is UrlLink) return

        val rawUrl = link.url ?: return
        val finalUrl = urlRewriter?.rewrite(rawUrl)
            ?.takeIf(String::isNotEmpty)
            ?: rawUrl

        try {
            urlOpener.openUrl(finalUrl)
        } catch (throwable: Throwable) {
            println("Could not open the provided url: $finalUrl // ${throwable.message}")
        }
    }
}
