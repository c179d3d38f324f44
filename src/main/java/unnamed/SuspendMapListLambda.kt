package unnamed

import com.sysalin.tv.domain.model.Stream

/**
 * Fetches the streams one server connection holds for a parsed item: every library item the
 * matcher finds for [handle] on [request], resolved to its streams, in match order.
 */
class SuspendMapListLambda(
    private val resolver: StreamResolver,
    private val request: RequestHolder,
    private val handle: ResolverHandle,
    private val forceRefresh: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend () -> List<Stream> {
    override suspend fun invoke(): List<Stream> =
        resolver.matcher.findCandidateIds(request, handle, forceRefresh).flatMap { resolver.resolve(it) }
}
