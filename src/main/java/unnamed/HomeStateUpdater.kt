/*
 * Builds the home screen content and publishes it into the owner's state flow. It first reads the
 * TMDB settings and the enrichment preference, then builds the rows once through ListUpdater from
 * the given items and sections. Next it reads the current state and composes a HomeUiState from
 * it. It writes that state back with compare-and-set, retrying until no other writer has changed
 * the state in between. Only after that write succeeds does it notify the owner.
 */
package unnamed

import com.sysalin.tv.domain.model.DetailImdbRatingsVisibility
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.MDBListSettings
import kotlinx.coroutines.flow.first

class HomeStateUpdater(
    private val owner: DetailsViewModel,
    private val items: ArrayList<Any>,
    private val sections: List<Any>,
    private val uiState: WatchedState,
    private val showHeroes: Boolean,
    private val extras: List<Any>
) {
    /**
     * Suspends twice, once on each first() call, so it must run in a coroutine; the rest of the
     * work runs without further suspension.
     */
    suspend fun update() {
        val settings = owner.tmdbRepository.settings.first()
        val layout = owner.stateFlow.value.layout
        // TMDB counts as on only if it is enabled and, in the modern layout, also allowed there;
        // e.g. enabled=true, layout MODERN, modernHomeEnabled=false gives false. This uses the
        // layout read before the loop, not the one read on each retry.
        val tmdbEnabled = settings.enabled && (layout != HomeLayout.MODERN || settings.modernHomeEnabled)
        val extraEnrichmentEnabled = owner.preferences.enrichmentEnabled.first()
        // Enrichment is on if either TMDB or the extra enrichment preference allows it.
        val enrichmentEnabled = tmdbEnabled || extraEnrichmentEnabled
        // The two empty lists, SHOW_ALL and CastMemberHelper.defaultId are fixed here; only the
        // poster title, addon name, catalog type and ratings flags come from uiState.
        val listState = ListState(
            items,
            sections,
            emptyList<Any>(),
            emptyList<Any>(),
            uiState.posterTitlesEnabled,
            uiState.addonNameEnabled,
            uiState.catalogTypeEnabled,
            uiState.imdbRatingsVisibility.showRatings,
            DetailImdbRatingsVisibility.SHOW_ALL,
            CastMemberHelper.defaultId
        )
        // The rows are built once, outside the retry loop, so a failed compare-and-set reuses them
        // rather than rebuilding them.
        val rows = ListUpdater.build(listState, owner.listConfig, owner.repository, null)
        val stateFlow = owner.stateFlow
        // On each pass it rereads the current value, so changes made by another writer are carried
        // into the new state. If the value changed since the read, compareAndSet fails and the
        // loop builds the state again.
        do {
            val current = stateFlow.value
            val currentLayout = current.layout
            val mdbListSettings = owner.mdbListSettings
            // With no MDBList settings, hero ratings are off and the default rating order is used.
            val showMdbListRatingsOnHero = mdbListSettings?.showOnHero ?: false
            val ratingOrder = mdbListSettings?.enabledRatingOrder() ?: MDBListSettings.DEFAULT_RATING_ORDER
            // heroItems always starts empty. rows is applied through copy() after the constructor
            // call, so it overrides whatever the constructor sets.
            val homeContent = HomeUiState(
                sections = sections,
                showHeroes = showHeroes,
                layout = currentLayout,
                posterTitlesEnabled = current.posterTitlesEnabled,
                focusedBackdropEnabled = current.focusedBackdropEnabled,
                imdbRatingsVisibility = current.imdbRatingsVisibility,
                heroItems = emptyList<Any>(),
                // Always off in the modern layout
                heroEnabled = if (currentLayout == HomeLayout.MODERN) false else current.heroEnabled,
                posterLabelsEnabled = current.posterLabelsEnabled,
                addonNameEnabled = current.addonNameEnabled,
                blurUnwatched = current.blurUnwatched,
                trailerEnabled = current.trailerEnabled,
                trailerDelaySeconds = current.trailerDelaySeconds,
                trailerMuted = current.trailerMuted,
                expandFocusedPoster = current.expandFocusedPoster,
                trailerPlaybackTarget = current.trailerPlaybackTarget,
                posterWidth = current.posterWidth,
                posterHeight = current.posterHeight,
                posterCornerRadius = current.posterCornerRadius,
                sectionPositions = current.sectionPositions,
                extras = extras,
                hideUnreleased = current.hideUnreleased,
                catalogTypeEnabled = current.catalogTypeEnabled,
                enrichmentEnabled = enrichmentEnabled,
                items = items,
                showMdbListRatingsOnHero = showMdbListRatingsOnHero,
                mdbListRatingOrder = ratingOrder
            ).copy(rows = rows)
            val updated = current.copy(homeContent = homeContent)
        } while (!stateFlow.compareAndSet(current, updated))
        // This runs only after a compare-and-set has succeeded.
        owner.onStateUpdated()
    }
}
