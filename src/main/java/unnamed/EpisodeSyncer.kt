/*
 * Adds or removes episode IDs on MDBList in chunks. Both paths first check that the current auth
 * scope belongs to the requested profile and report zero attempts otherwise. Next, each identity
 * is mapped through the episode mapping service using the repository's current config, and the
 * result is handed to executeInChunks with the add or remove flag.
 */
package unnamed

class MdbListEpisodeSyncer(
    private val sync: MdbListSyncRepository,
    private val service: MdbListChunkedSyncService,
    private val episodeMappings: MdbListEpisodeMappingService
) : TraktEpisodeSyncer {
    override val provider: MetadataProvider
        get() = MetadataProvider.MDBLIST

    override suspend fun syncEpisodeIds(
        profileId: Int,
        items: Collection<MdbListSyncItem>
    ): TraktListSyncResult {
        val scope = sync.currentAuthScope()
        if (scope.profileId != profileId) {
            return TraktListSyncResult(attempted = 0)
        }

        // Only the add path drops items flagged by shouldSkipSync, and it sends nothing if none
        // remain.
        val pending = items.filter { !it.shouldSkipSync() }
        if (pending.isEmpty()) {
            return TraktListSyncResult(attempted = 0)
        }

        val mapped = pending.map { item -> item.copy(episode = syncEpisodeId(item.episode)) }
        return service.executeInChunks(
            scope = scope,
            items = mapped.toList(),
            isRemove = false
        )
    }

    override suspend fun removeEpisodeIds(
        profileId: Int,
        ids: Collection<TraktEpisodeIdentity>
    ): TraktListSyncResult {
        val scope = sync.currentAuthScope()
        if (scope.profileId != profileId) {
            return TraktListSyncResult(attempted = 0)
        }

        // Unlike the add path, an empty ids collection still reaches executeInChunks, with an
        // empty list.
        val mapped = ids.map { traktId -> syncEpisodeId(traktId) }
        return service.executeInChunks(
            scope = scope,
            items = mapped.map { MdbListSyncItem(it, null) },
            isRemove = true
        )
    }

    suspend fun syncEpisodeId(id: TraktEpisodeIdentity): TraktEpisodeIdentity {
        // Runs before each config read, so it is called once for every mapped identity.
        sync.ensureInitialized()
        val config = sync.currentState().config
        return episodeMappings.mapIdentity(id, config)
    }
}
