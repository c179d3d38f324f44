/*
 * Builds the sync-sources state. It collects which of Trakt and Simkl are authenticated, lets
 * SourceSelection pick the enabled sources and the selected one from the profile and mode, and
 * packages these with the account settings.
 */
package unnamed

import com.sysalin.tv.domain.model.LibrarySourceMode

suspend fun SyncSourcesResolver(
    userProfile: LibraryPreferences,
    sourceMode: LibrarySourceMode,
    traktStatus: TraktAuthState,
    simklStatus: SimklAuthState,
    accountSettings: AccountSettings,
): SyncSourcesState {
    // Empty when neither service is authenticated.
    val activeLibraries = buildSet {
        if (traktStatus.isAuthenticated()) add(LibraryState.TRAKT)
        if (simklStatus.isAuthenticated) add(LibraryState.SIMKL)
    }
    val (enabledSources, selectedSource) = SourceSelection(userProfile, sourceMode).resolveFor(activeLibraries)

    return SyncSourcesState(
        availableSources = enabledSources,
        selectedSource = selectedSource,
        activeLibraries = activeLibraries,
        accountSettings = accountSettings,
        sourcesPersisted = true,
    )
}
