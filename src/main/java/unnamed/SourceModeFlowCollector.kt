/*
 * Each collector maps the LibrarySourceMode to a provider key and looks it up in
 * repository.trackingProviders. It then emits every value from that provider's flow. If the mode
 * has no key, or no provider is registered for the key, each collector uses its own fallback. A
 * sourceMode that is not a LibrarySourceMode throws ClassCastException.
 */
package unnamed

import com.sysalin.tv.domain.model.LibrarySourceMode
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

suspend fun FlowCollector<Any?>.collectBranch0(
    repository: LibraryRepositoryImpl,
    sourceMode: Any?
) {
    val info = LibrarySourceMapper.providerFor(sourceMode as LibrarySourceMode)
    val provider = info?.let { repository.trackingProviders.lookup(it) }
    // Without a provider, the repository's sync-enabled state is emitted instead.
    val flow = provider?.membershipFlow() ?: repository.syncEnabledState
    emitAll(flow)
}

suspend fun FlowCollector<Any?>.collectEntries(
    repository: LibraryRepositoryImpl,
    sourceMode: Any?
) {
    val info = LibrarySourceMapper.providerFor(sourceMode as LibrarySourceMode)
    val provider = info?.let { repository.trackingProviders.lookup(it) }
    // Without a provider, a DerivedFlow over the local store's entries is emitted.
    val flow = if (provider != null) provider.entriesFlow() else DerivedFlow(repository.localStore.entries, 6)
    emitAll(flow)
}

suspend fun FlowCollector<Any?>.collectLists(
    repository: LibraryRepositoryImpl,
    sourceMode: Any?
) {
    val info = LibrarySourceMapper.providerFor(sourceMode as LibrarySourceMode)
    val provider = info?.let { repository.trackingProviders.lookup(it) }
    // Without a provider, a single empty list is emitted and the flow then completes.
    val flow = provider?.listFlow() ?: flowOf(emptyList<Any?>())
    emitAll(flow)
}
