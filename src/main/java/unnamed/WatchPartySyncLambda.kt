/*
 * Runs one watch-party background task picked by kind. Kind 0 collects session events, 1 checks
 * whether watch party is available, 2 and 3 run the refresh and clock-sync loops, and any other
 * value runs the sync loop.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class WatchPartySyncLambda(
    private val manager: WatchPartyManager,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                // Never returns: the shared event flow is collected for as long as the scope lives
                manager.session.eventFlow.collect(PartyEventCollector(manager, 10))
            }
            1 -> {
                // Skips the check entirely when the API lacks the watchParty capability.
                if (!manager.api.capabilities.watchParty) return
                val loader = ChunkedLoader(4, manager, null)
                val enabled = manager.loadMedia(loader) as Boolean?
                if (enabled != null) {
                    // Reached only for a non-null load result, since a null result leaves state
                    // untouched. A false result also switches the manager to host-only mode.
                    manager.watchPartyEnabled.value = enabled
                    if (!enabled) manager.setHostOnlyMode(WatchPartyUnavailable)
                }
            }
            2 -> WatchPartyManager.runRefreshLoop(manager)
            3 -> WatchPartyManager.runClockSyncLoop(manager)
            else -> WatchPartyManager.runSyncLoop(manager)
        }
    }
}
