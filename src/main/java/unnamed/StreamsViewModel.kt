/*
 * Merges installed addons, plugin sources and settings, and server state into one StreamsState,
 * which AddonsStateTransform recomputes whenever any input emits.
 */
package unnamed

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class StreamsViewModel(
    addonRepository: AddonRepository,
    pluginDataStore: DebridResolver,
    metaRepository: MetaRepository,
    serverRepository: RemoteDataSource,
    serverStreams: StreamResolver,
) : BaseViewModel() {

    init {
        BuildFlags.enabled
    }

    val pluginDataFlow = combine(
        pluginDataStore.pluginSources, pluginDataStore.pluginSettings, CombineTransform(3, 0, null),
    )

    /**
     * Starts from a default StreamsState and keeps collecting upstream for five seconds after the
     * last subscriber leaves, so a quick resubscription reuses the running combination.
     */
    val combinedState: StateFlow<StreamsState> = combine(
        (addonRepository as AddonRepositoryImpl).installedAddons,
        pluginDataFlow,
        serverRepository.serverState,
        AddonsStateTransform(metaRepository, serverStreams, null),
    ).stateIn(
        ViewModelScopes.scopeOf(this),
        SharingStarted.WhileSubscribed(5_000L),
        StreamsState(),
    )
}
