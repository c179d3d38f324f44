/*
 * Builds the details screen's scrolling list for one composition pass. The instance holds every
 * screen input, and invoke casts its two arguments to a composer and an Int of change flags, then
 * either runs the body or skips to the group end. The body chains modifiers: one built on
 * BaseModifier.instance, then focus handling with DetailsFocusHandler, key handling with
 * DetailsKeyHandler, and scroll tracking on navigator. It hands the result to
 * LazyListLayouts.verticalList. Five stored values (key handler, scroll handler, scroll sync
 * lambda, list action and list content) are fetched and rebuilt in a fixed order, so they survive
 * passes whose inputs are equal.
 */
package unnamed

import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle
import com.sysalin.tv.domain.model.EpisodeShuffleSettings
import com.sysalin.tv.domain.model.MDBListRatings
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaTrailer
import com.sysalin.tv.domain.model.NextToWatch
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProviders

import kotlinx.coroutines.CoroutineScope

/**
 * Holds the inputs as read-only properties and is itself a two-argument function, so the caller
 * invokes the object with a composer and flags rather than calling a named method. Some
 * properties, such as layoutInfo and most of the section focus requesters, are read only when a
 * handler or the content object is built and take part in no change check.
 */
class MetaDetailsScreenContent(
    val navigator: CarouselState2,
    val uiState: StateHolder<Any?>,
    val interactor: ActionHandler,
    val resourceProvider: ResourceProvider,
    val coroutineScope: CoroutineScope,
    val density: fs1,
    val focusRequester: tg2,
    val focusRequester2: tg2,
    val episodeState: n45<Any?>,
    val castMembers: List<Any?>,
    val isLoading: Boolean,
    val onEpisodeClick: tg2,
    val showBackdrop: Boolean,
    val showSynopsis: Boolean,
    val showRatings: Boolean,
    val nextToWatch: NextToWatch?,
    val watchProgress: n45<Any?>,
    val isWatched: Boolean,
    val rating: Float?,
    val isFavorite: Boolean,
    val title: String?,
    val trailerState: n45<Any?>,
    val reviewState: n45<Any?>,
    val onItemSelect: ActionHandler,
    val selectedIndex: Int,
    val meta: Meta?,
    val video: Video?,
    val posterState: n45<Any?>,
    val onWatchlistClick: () -> Unit,
    val isInWatchlist: Boolean,
    val onShareClick: () -> Unit,
    val onCastClick: () -> Unit,
    val showEpisodes: Boolean,
    val showSeasons: Boolean,
    val onRetry: () -> Unit,
    val onDismiss: () -> Unit,
    val isTablet: Boolean,
    val shuffleSettings: EpisodeShuffleSettings?,
    val onOptionsChanged: (Any?, Any?) -> Unit,
    val showMdbRatings: Boolean,
    val mdbRatings: MDBListRatings?,
    val reviews: List<Any?>,
    val watchProviders: WatchProviders?,
    val showProviders: Boolean,
    val showTrailer: Boolean,
    val streamState: n45<Any?>,
    val onStreamSelect: ActionHandler,
    val onSourceSelect: ActionHandler,
    val addonState: n45<Any?>,
    val subtitleSelection: n45<Any?>,
    val audioState: n45<Any?>,
    val qualityState: n45<Any?>,
    val speedState: n45<Any?>,
    val writerState: n45<Any?>,
    val chapterAction: ActionHandler,
    val chapterState: n45<Any?>,
    val onPlayTrailer: () -> Unit,
    val onCloseTrailer: () -> Unit,
    val bookmarkState: n45<Any?>,
    val playbackState: n45<Any?>,
    val isPlaying: Boolean,
    val seasons: List<Any?>,
    val episodeListConfig: EpisodeListConfig,
    val videoCount: Int,
    val onSeasonSelect: (Any?) -> Unit,
    val seasonFocusRequester: tg2,
    val episodes: List<Any?>,
    val episodeCallbacks: EpisodeListCallbacks,
    val onEpisodeSelect: (Any?) -> Unit,
    val episodeProgress: Map<Any?, Any?>,
    val continueState: n45<Any?>,
    val lastVideo: Video?,
    val episodeMap: Map<Any?, Any?>,
    val seasonMap: Map<Any?, Any?>,
    val watchedEpisodes: Set<Any?>,
    val hiddenEpisodes: Set<Any?>,
    val showEpisodeOptions: Boolean,
    val overlayStyle: EpisodeOptionsOverlayStyle,
    val columnCount: Int,
    val onEpisodeLongPress: (Any?) -> Unit,
    val onMarkWatched: (Any?) -> Unit,
    val onMarkUnwatched: (Any?) -> Unit,
    val overlayController: OverlayController,
    val onPlayEpisode: (Any?) -> Unit,
    val onShuffleEpisode: (Any?) -> Unit,
    val onOpenStreams: (Any?) -> Unit,
    val onDownloadEpisode: (Any?) -> Unit,
    val onShareEpisode: (Any?) -> Unit,
    val isReleased: Boolean,
    val onSortChanged: (Any?) -> Unit,
    val sortFocusRequester: tg2,
    val ratingsMap: Map<Any?, Any?>,
    val showCast: Boolean,
    val showRecommendations: Boolean,
    val recommendations: List<Any?>,
    val showCollections: Boolean,
    val collections: List<Any?>,
    val releaseDate: String?,
    val showMoreLikeThis: Boolean,
    val moreLikeThisState: n45<Any?>,
    val moreLikeThis: List<Any?>,
    val moreLikeThisListState: CarouselState2,
    val companies: List<Any?>,
    val onCompanyClick: (Any?, Any?, Any?) -> Unit,
    val companyState: n45<Any?>,
    val networks: List<Any?>,
    val networksListState: CarouselState2,
    val imdbId: String?,
    val onNetworkClick: (Any?, Any?, Any?) -> Unit,
    val onPersonClick: (Any?) -> Unit,
    val personMap: Map<Any?, Any?>,
    val trailerIndex: Int,
    val metaTrailer: MetaTrailer?,
    val trailerVisibility: n45<Any?>,
    val trailersListState: CarouselState2,
    val onBackPress: () -> Unit,
    val onTrailerSelect: (Any?) -> Unit,
    val favoriteState: n45<Any?>,
    val filtersListState: CarouselState2,
    val country: String?,
    val isSeries: Boolean,
    val language: String?,
    val runtimeText: String?,
    val genresText: String?,
    val detailsAction: ActionHandler,
    val layoutMode: ContentLayoutMode,
    val featuredVideo: Video?,
    val showLogo: Boolean,
    val showDescription: Boolean,
    val showDetails: Boolean,
    val logoUrl: String?,
    val logoFocusRequester: tg2,
    val onLogoClick: () -> Unit,
    val onDescriptionClick: () -> Unit,
    val onGenreClick: (Any?) -> Unit,
    val onDirectorClick: (Any?) -> Unit,
    val onWriterClick: (Any?) -> Unit,
    val detailsListState: CarouselState2,
    val isExpanded: Boolean,
    val expandedState: n45<Any?>,
    val castListState: CarouselState2,
    val onCastMemberClick: (Any?, Any?, Any?, Any?) -> Unit,
    val castState: n45<Any?>,
    val reviewsListState: CarouselState2,
    val playFocusRequester: tg2,
    val trailerFocusRequester: tg2,
    val seasonsFocusRequester: tg2,
    val episodesFocusRequester: tg2,
    val castFocusRequester: tg2,
    val recommendationsFocusRequester: tg2,
    val collectionsFocusRequester: tg2,
    val detailsFocusRequester: tg2,
    val reviewsFocusRequester: tg2,
    val providersFocusRequester: tg2,
    val scrollAction: ActionHandler,
    val scrollState: n45<Any?>,
    val scrollTarget: ActionHandler,
    val scrollOffset: ActionHandler,
    val layoutInfo: DetailsLayoutInfo,
    val shuffleFocusRequester: tg2,
    val seasonState: n45<Any?>,
    val moreLikeThisFocusRequester: tg2,
    val companiesFocusRequester: tg2,
    val networksFocusRequester: tg2,
    val trailersFocusRequester: tg2,
    val filtersFocusRequester: tg2,
    val infoFocusRequester: tg2,
    val layoutFocusRequester: tg2,
    val bottomFocusRequester: tg2
) : (Any?, Any?) -> Any? {

    // The casts throw if p1 is not a UiComposerImpl or p2 is not a non-null Int, and Unit is
    // returned on both branches.
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The composer is used through two types: as UiComposer when it is passed to verticalList,
        // and as UiComposerImpl for change checks and stored values.
        val composer = p1 as UiComposer
        val changedFlags = p2 as Int
        // Only the low two bits of the flags matter here: 2 in those bits, for example flags 6 (6
        // and 3 is 2), gives false, while 0, 1 or 3 in those bits gives true.
        val parametersChanged = (changedFlags and 3) != 2
        val composerImpl = composer as UiComposerImpl
        // The lowest flag bit and parametersChanged go to shouldExecute, and when it returns false
        // nothing is built and the else branch skips the group.
        if (composerImpl.shouldExecute(changedFlags and 1, parametersChanged)) {
            // This starts the modifier chain: each later call takes the previous modifier as its
            // first argument, ending with the scroll-tracking modifier handed to the list.
            val fillModifier = androidx.compose.foundation.layout.b.d(BaseModifier.instance, 1.0f)
            DetailsLocals.defaultLocal
            // DetailsFocusHandler is created anew on every executed pass and is not kept as a
            // stored value.
            val focusModifier = FocusModifiers.withFocusHandling(fillModifier, DetailsFocusHandler(uiState, navigator, 1))

            // Each remembered value is rebuilt when one of its inputs changed or nothing is stored yet.
            val keyHandlerChanged = composerImpl.changed(interactor) or
                composerImpl.changedInstance(resourceProvider) or
                composerImpl.changedInstance(coroutineScope) or
                composerImpl.changed(navigator) or
                composerImpl.changed(density)
            // rememberedValue takes no key, yet it returns the key handler here and the scroll
            // handler below, so the value it returns depends on call order. That order is key
            // handler, scroll handler, scroll sync, list action, then content. Adding, removing,
            // reordering or making one of these blocks conditional shifts what every later call
            // receives.
            var keyHandler = composerImpl.rememberedValue()
            // The `===` test against this marker below detects a position with nothing stored yet,
            // which is the case on the first executed pass.
            val empty = UiComposerDefaults.empty
            if (keyHandlerChanged || keyHandler === empty) {
                // A new handler is built only when interactor, resourceProvider, coroutineScope,
                // navigator or density changed. It is stored before use, so a later pass with
                // equal inputs reuses it instead of constructing another.
                val handler = DetailsKeyHandler(resourceProvider, coroutineScope, interactor, navigator, density, 0)
                composerImpl.updateRememberedValue(handler)
                keyHandler = handler
            }
            // The stored value is cast to a one-argument function, and on reuse the cast relies on
            // this position having held the DetailsKeyHandler stored above.
            val keyModifier = KeyModifiers.handleKeys(focusModifier, keyHandler as (Any?) -> Any?)

            // The checks are joined with infix `or` rather than `||`, so every changed call runs
            // on each pass even after an earlier one has returned true.
            val scrollHandlerChanged = composerImpl.changed(navigator) or
                composerImpl.changed(focusRequester) or
                composerImpl.changed(focusRequester2) or
                composerImpl.changed(episodeState) or
                composerImpl.changed(castMembers) or
                composerImpl.changedBoolean(isLoading) or
                composerImpl.changed(onEpisodeClick) or
                composerImpl.changedInstance(coroutineScope)
            var scrollHandler = composerImpl.rememberedValue()
            if (scrollHandlerChanged || scrollHandler === empty) {
                // DetailsScrollHandler receives twenty inputs, but only the eight compared above
                // force a new one. A change confined to its other arguments, such as
                // playFocusRequester or scrollAction, leaves the stored handler in use.
                scrollHandler = DetailsScrollHandler(
                    navigator, coroutineScope, playFocusRequester, trailerFocusRequester, focusRequester,
                    focusRequester2, seasonsFocusRequester, episodesFocusRequester, castFocusRequester,
                    recommendationsFocusRequester, collectionsFocusRequester, castMembers, detailsFocusRequester,
                    isLoading, onEpisodeClick, reviewsFocusRequester, providersFocusRequester, episodeState,
                    scrollAction, scrollState
                )
                composerImpl.updateRememberedValue(scrollHandler)
            }

            var scrollSync = composerImpl.rememberedValue()
            // This position is filled only when it is empty, so the SharedLambda from the first
            // executed pass is kept. Later values of scrollAction, scrollState, scrollTarget or
            // scrollOffset are not compared here.
            if (scrollSync === empty) {
                scrollSync = SharedLambda(14, scrollAction, scrollState, scrollTarget, scrollOffset)
                composerImpl.updateRememberedValue(scrollSync)
            }

            // The list action depends on navigator alone, so it is replaced only when navigator
            // changes or nothing is stored.
            val listActionChanged = composerImpl.changed(navigator)
            var listAction = composerImpl.rememberedValue()
            if (listActionChanged || listAction === empty) {
                listAction = ListStateAction(navigator, 3)
                composerImpl.updateRememberedValue(listAction)
            }
            // Each remembered handler is cast to the function shape that trackScroll takes:
            // one-argument functions for the scroll handler and scroll sync, and a no-argument
            // function for the list action.
            val scrollModifier = ListScrollModifiers.trackScroll(
                keyModifier, navigator, scrollHandler as (Any?) -> Any?, scrollSync as (Any?) -> Any?,
                listAction as () -> Any?, 240
            )

            // This check covers most of what DetailsListContent receives. If any one result is
            // true, for instance because showCast flipped from false to true, a new content object
            // is built on this pass.
            val contentChanged = composerImpl.changedBoolean(showBackdrop) or
                composerImpl.changedBoolean(showSynopsis) or
                composerImpl.changedBoolean(showRatings) or
                composerImpl.changed(nextToWatch) or
                composerImpl.changed(watchProgress) or
                composerImpl.changedBoolean(isWatched) or
                composerImpl.changed(rating) or
                composerImpl.changedBoolean(isFavorite) or
                composerImpl.changed(title) or
                composerImpl.changed(trailerState) or
                composerImpl.changed(reviewState) or
                composerImpl.changed(onItemSelect) or
                composerImpl.changedInt(selectedIndex) or
                composerImpl.changed(meta) or
                composerImpl.changed(video) or
                composerImpl.changed(posterState) or
                composerImpl.changed(onWatchlistClick) or
                composerImpl.changedBoolean(isInWatchlist) or
                composerImpl.changed(onShareClick) or
                composerImpl.changed(onCastClick) or
                composerImpl.changedBoolean(showEpisodes) or
                composerImpl.changedBoolean(showSeasons) or
                composerImpl.changed(onRetry) or
                composerImpl.changed(onDismiss) or
                composerImpl.changedBoolean(isTablet) or
                composerImpl.changed(shuffleSettings) or
                composerImpl.changedInstance(coroutineScope) or
                composerImpl.changedInstance(onOptionsChanged) or
                composerImpl.changedBoolean(showMdbRatings) or
                composerImpl.changed(mdbRatings) or
                composerImpl.changed(reviews) or
                composerImpl.changed(watchProviders) or
                composerImpl.changedBoolean(showProviders) or
                composerImpl.changedBoolean(showTrailer) or
                composerImpl.changed(navigator) or
                composerImpl.changed(streamState) or
                composerImpl.changed(onStreamSelect) or
                composerImpl.changed(onSourceSelect) or
                composerImpl.changed(addonState) or
                composerImpl.changed(subtitleSelection) or
                composerImpl.changed(audioState) or
                composerImpl.changed(qualityState) or
                composerImpl.changed(speedState) or
                composerImpl.changed(writerState) or
                composerImpl.changed(chapterAction) or
                composerImpl.changed(chapterState) or
                composerImpl.changed(onPlayTrailer) or
                composerImpl.changed(onCloseTrailer) or
                composerImpl.changed(bookmarkState) or
                composerImpl.changed(playbackState) or
                composerImpl.changedBoolean(isPlaying) or
                composerImpl.changed(seasons) or
                composerImpl.changed(episodeListConfig) or
                composerImpl.changedInt(videoCount) or
                composerImpl.changed(onSeasonSelect) or
                composerImpl.changed(seasonFocusRequester) or
                composerImpl.changed(focusRequester) or
                composerImpl.changed(episodes) or
                composerImpl.changed(episodeCallbacks) or
                composerImpl.changed(onEpisodeSelect) or
                composerImpl.changed(episodeProgress) or
                composerImpl.changed(continueState) or
                composerImpl.changed(lastVideo) or
                composerImpl.changed(episodeMap) or
                composerImpl.changed(seasonMap) or
                composerImpl.changed(watchedEpisodes) or
                composerImpl.changed(hiddenEpisodes) or
                composerImpl.changedBoolean(showEpisodeOptions) or
                // The enum is compared through its ordinal as an Int, so moving from the constant
                // at ordinal 0 to the one at ordinal 1 counts as a change.
                composerImpl.changedInt(overlayStyle.ordinal) or
                composerImpl.changedInt(columnCount) or
                composerImpl.changed(onEpisodeLongPress) or
                composerImpl.changed(onMarkWatched) or
                composerImpl.changed(onMarkUnwatched) or
                composerImpl.changedInstance(overlayController) or
                composerImpl.changed(onPlayEpisode) or
                composerImpl.changed(onShuffleEpisode) or
                composerImpl.changed(onOpenStreams) or
                composerImpl.changed(onDownloadEpisode) or
                composerImpl.changed(onShareEpisode) or
                composerImpl.changedBoolean(isReleased) or
                composerImpl.changed(onSortChanged) or
                composerImpl.changed(sortFocusRequester) or
                composerImpl.changed(ratingsMap) or
                composerImpl.changed(interactor) or
                composerImpl.changedBoolean(showCast) or
                composerImpl.changedBoolean(showRecommendations) or
                composerImpl.changed(episodeState) or
                composerImpl.changed(recommendations) or
                composerImpl.changedBoolean(showCollections) or
                composerImpl.changed(collections) or
                composerImpl.changed(releaseDate) or
                // isLoading and onEpisodeClick are compared here as well as for the scroll
                // handler, so each of the two blocks checks them on its own.
                composerImpl.changedBoolean(isLoading) or
                composerImpl.changed(onEpisodeClick) or
                composerImpl.changedBoolean(showMoreLikeThis) or
                composerImpl.changed(moreLikeThisState) or
                composerImpl.changed(moreLikeThis) or
                composerImpl.changed(moreLikeThisListState) or
                composerImpl.changed(companies) or
                composerImpl.changed(onCompanyClick) or
                composerImpl.changed(companyState) or
                composerImpl.changed(networks) or
                composerImpl.changed(networksListState) or
                composerImpl.changed(imdbId) or
                composerImpl.changed(onNetworkClick) or
                composerImpl.changed(onPersonClick) or
                composerImpl.changed(personMap) or
                composerImpl.changedInt(trailerIndex) or
                composerImpl.changed(metaTrailer) or
                composerImpl.changed(trailerVisibility) or
                composerImpl.changed(trailersListState) or
                composerImpl.changed(onBackPress) or
                composerImpl.changed(onTrailerSelect) or
                composerImpl.changed(favoriteState) or
                composerImpl.changed(filtersListState) or
                composerImpl.changed(country) or
                composerImpl.changedBoolean(isSeries) or
                composerImpl.changed(language) or
                composerImpl.changed(runtimeText) or
                composerImpl.changed(genresText) or
                composerImpl.changed(detailsAction) or
                composerImpl.changed(castMembers) or
                // layoutMode is compared through its ordinal in the same way as overlayStyle.
                composerImpl.changedInt(layoutMode.ordinal) or
                composerImpl.changed(featuredVideo) or
                composerImpl.changedBoolean(showLogo) or
                composerImpl.changedBoolean(showDescription) or
                composerImpl.changedBoolean(showDetails) or
                composerImpl.changed(logoUrl) or
                composerImpl.changed(logoFocusRequester) or
                composerImpl.changed(onLogoClick) or
                composerImpl.changed(onDescriptionClick) or
                composerImpl.changed(onGenreClick) or
                composerImpl.changed(onDirectorClick) or
                composerImpl.changed(onWriterClick) or
                composerImpl.changed(detailsListState) or
                composerImpl.changedBoolean(isExpanded) or
                composerImpl.changed(expandedState) or
                composerImpl.changed(castListState) or
                composerImpl.changed(onCastMemberClick) or
                composerImpl.changedInstance(resourceProvider) or
                composerImpl.changed(castState) or
                composerImpl.changed(reviewsListState)
            // Fetched as the fifth stored value, after the list action.
            var content = composerImpl.rememberedValue()
            if (contentChanged || content === empty) {
                // The arguments come in an order that differs from the property order, so a new
                // input must go at its constructor position rather than be matched to the property
                // list.
                val listContent = DetailsListContent(
                    isPlaying, seasons, meta, videoCount, showCast, showRecommendations, showCollections,
                    collections, isReleased, isExpanded, layoutInfo, showBackdrop, showSynopsis, showRatings,
                    nextToWatch, watchProgress, isWatched, rating, isFavorite, title, selectedIndex, video,
                    posterState, onWatchlistClick, isInWatchlist, onShareClick, onCastClick, showEpisodes,
                    showSeasons, onRetry, onDismiss, isTablet, shuffleSettings, trailerState, coroutineScope,
                    onOptionsChanged, shuffleFocusRequester, showMdbRatings, mdbRatings, reviews, watchProviders,
                    showProviders, showTrailer, playFocusRequester, navigator, streamState, reviewState,
                    onStreamSelect, onSourceSelect, addonState, subtitleSelection, audioState, qualityState,
                    speedState, writerState, onItemSelect, chapterAction, chapterState, onPlayTrailer,
                    onCloseTrailer, bookmarkState, playbackState, episodeListConfig, onSeasonSelect,
                    trailerFocusRequester, seasonFocusRequester, focusRequester, seasonState, episodes,
                    episodeCallbacks, onEpisodeSelect, episodeProgress, lastVideo, episodeMap, seasonMap,
                    watchedEpisodes, hiddenEpisodes, showEpisodeOptions, overlayStyle, columnCount,
                    onEpisodeLongPress, onMarkWatched, onMarkUnwatched, overlayController, onPlayEpisode,
                    onShuffleEpisode, onOpenStreams, onDownloadEpisode, onShareEpisode, onSortChanged,
                    sortFocusRequester, ratingsMap, interactor, continueState, recommendations,
                    collectionsFocusRequester, episodeState, releaseDate, moreLikeThisFocusRequester, isLoading,
                    onEpisodeClick, showMoreLikeThis, moreLikeThis, moreLikeThisListState, companies,
                    seasonsFocusRequester, moreLikeThisState, onCompanyClick, companiesFocusRequester, networks,
                    networksListState, imdbId, episodesFocusRequester, companyState, onNetworkClick, onPersonClick,
                    personMap, networksFocusRequester, recommendationsFocusRequester, trailerIndex, metaTrailer,
                    trailersListState, castFocusRequester, trailerVisibility, onBackPress, onTrailerSelect,
                    trailersFocusRequester, filtersListState, favoriteState, country, filtersFocusRequester,
                    isSeries, language, infoFocusRequester, scrollTarget, scrollOffset, runtimeText, genresText,
                    castMembers, layoutMode, layoutFocusRequester, bottomFocusRequester, featuredVideo, showLogo,
                    showDescription, showDetails, logoUrl, logoFocusRequester, detailsAction, onLogoClick,
                    onDescriptionClick, onGenreClick, onDirectorClick, onWriterClick, detailsListState,
                    detailsFocusRequester, castListState, onCastMemberClick, expandedState, resourceProvider,
                    reviewsFocusRequester, reviewsListState, castState, providersFocusRequester
                )
                // Stored before it is assigned to content, so the next pass with unchanged inputs
                // reuses this instance.
                composerImpl.updateRememberedValue(listContent)
                content = listContent
            }
            // The chained scroll modifier, navigator and the content function go to verticalList
            // together with the composer. The remaining positions are passed as null or false, and
            // the trailing Int arguments are passed as they stand.
            LazyListLayouts.verticalList(
                scrollModifier, navigator, null, null, null, null, false, null,
                content as (Any?) -> Any?, composer, 0, 508
            )
        } else {
            // Reached when shouldExecute returns false: no stored value is read or updated, and no
            // modifier or list is built on this pass.
            composerImpl.skipToGroupEnd()
        }
        return Unit
    }
}
