/*
 * Turns a video id into stream candidates and fetches their streams. When parseLocalMeta
 * recognises the id, it builds a single candidate from the repository's request for that id.
 * Otherwise, every request that the matcher accepts for the resolved handle becomes its own
 * candidate with its own fetch lambda. Each candidate's display name comes from the repository's
 * name for its request.
 */
package unnamed

import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamBehaviorHints

class StreamResolver(
    val repository: RemoteDataSource,
    val matcher: ServerMatcher
) {

    /**
     * Throws IncompleteIndexException with NOT_FOUND when no request matches the id. Otherwise
     * every fetched item becomes a Stream carrying that one request's source name.
     */
    suspend fun resolve(meta: LocalMeta): List<Stream> {
        val request = repository.findRequest(meta.id)
            ?: throw IncompleteIndexException(IncompleteIndexException.Reason.NOT_FOUND, null)
        val sourceName = repository.sourceNameOf(request)
        return repository.fetchStreams(meta.id, LocalMetaLookup(meta, null, 1)).map { item ->
            Stream(
                title = item.title,
                url = item.url,
                behaviorHints = StreamBehaviorHints(
                    bingeGroup = item.bingeGroup,
                    notWebReady = item.notWebReady
                ),
                sourceId = item.sourceId,
                name = sourceName
            )
        }
    }

    fun getCurrentVersion(): Int = repository.state.value.revision

    /**
     * Keeps first-seen order and drops repeated names, e.g. enabled sources A, B, A give {A, B}.
     */
    fun getEnabledIds(type: String, videoId: String): LinkedHashSet<String> =
        queryStreams(type, videoId).filter { it.enabled }.mapTo(LinkedHashSet()) { it.name }

    fun queryStreams(
        type: String,
        videoId: String,
        season: Int? = null,
        episode: Int? = null,
        forceRefresh: Boolean = false
    ): List<StreamCandidate> {
        val meta = AppUtils4.parseLocalMeta(videoId)
        if (meta != null) {
            // A local id with no request yields an empty list, whereas resolve throws in the same
            // case.
            val request = repository.findRequest(meta.id) ?: return emptyList()
            val action = SyncPushAction(12, this, meta)
            return listOf(
                StreamCandidate(
                    enabled = true,
                    name = repository.sourceNameOf(request),
                    fetch = { @Suppress("UNCHECKED_CAST") (action() as List<Stream>) }
                )
            )
        }
        val requests = repository.allRequests()
        // Returning early means the matcher is never asked for a handle when no requests exist.
        if (requests.isEmpty()) return emptyList()
        // If the matcher returns no handle for these arguments, the result is an empty list.
        val req = matcher.resolveHandle(season, episode, type, videoId) ?: return emptyList()
        // Candidates keep the order of allRequests. Disabled requests stay in the list, marked not
        // enabled.
        return requests.filter { matcher.canLookupExternalIds(it, req.kind) }.map { request ->
            StreamCandidate(
                enabled = request.enabled,
                name = repository.sourceNameOf(request),
                fetch = SuspendMapListLambda(this, request, req, forceRefresh, null)
            )
        }
    }

    companion object {
        /**
         * True only for ids with the exact prefix srv1:, e.g. srv1:42. SRV1:42 does not match.
         */
        @JvmStatic
        fun isSrv1VideoId(videoId: String): Boolean =
            videoId.startsWith("srv1:")

        /**
         * forceRefresh is not passed, so it is always false here.
         */
        @JvmStatic
        fun queryStreamsFor(resolver: StreamResolver, type: String, videoId: String, season: Int?, episode: Int?): List<StreamCandidate> {
            return resolver.queryStreams(type, videoId, season, episode)
        }
    }
}
