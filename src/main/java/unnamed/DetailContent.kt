package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.tv.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavController
import coil3.compose.AsyncImage
import dagger.hilt.internal.GeneratedComponentManagerHolder
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle
import com.sysalin.tv.domain.model.MDBListSettings
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaCastMember
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.Video

/**
 * The detail page as the router's branch 11 hands it to DetailScreens.DetailHost: the title's meta
 * (loaded by its view model from the route's itemId and itemType) over its backdrop, the Play
 * action (Resume where a film or an episode is in progress; Shuffle and its setting for a series),
 * the title's lists and its watched mark, its cast (each opens the
 * person page) and, for a series, its episodes; each opens the stream route, and its options key
 * opens the episode's options over the page (EpisodeStreamsPanel, on the background the layout
 * settings' overlay style names): its streams by addon, one picked plays in the player. With playOnLoad the stream
 * route opens as soon as the meta is there. Its Trailers action plays the title's trailer (a direct
 * video link in the meta) on the page in the shared trailer player; Back or the trailer's end closes
 * it. Back returns home when the route asked for it. Below: where to watch the title, the titles
 * like it (each opens its page), Trakt's comments and its networks and production companies (each opens its titles).
 */
class DetailContent(
    private val heroBackdropUrl: String?,
    private val playOnLoad: Boolean,
    private val manualSelection: Boolean,
    private val returnToHomeOnBack: Boolean,
    private val navController: NavController,
    private val savedState: SavedStateHandle,
    private val seasonState: State<*>,
    private val episodeState: State<*>,
    private val heroTokenState: State<*>,
) : Function2<Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = { Page() }
        (body as (Composer, Int) -> Unit)(composer, changed)
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun Page() {
        val viewModel: DetailsViewModel = hiltViewModel()
        val itemId = savedState.get<String>("itemId").orEmpty()
        val itemType = savedState.get<String>("itemType").orEmpty()
        LaunchedEffect(itemId, itemType) {
            val result = viewModel.metaRepository.getMetaDetails(itemType, itemId)
            if (result is NetworkResult.Success) viewModel.applyMeta(result.data)
            // A title no addon serves, or a failed request, shows why instead of loading on.
            if (result is NetworkResult.Error) viewModel.uiState.value = viewModel.uiState.value.copy(isLoading = false, error = result.message)
        }
        val state by viewModel.uiState.collectAsState()
        val options by viewModel.posterOptions.collectAsState()
        val meta = state.meta
        // The sheets: a poster's options, the title's lists and the removals to confirm.
        showLibraryContent(options, viewModel) { id, type, _ -> navController.navigate(LaunchRoutes.detail(id, type, null)) }
        // The trailer shown on the page, if any; the shared player comes from the app graph's pool.
        var trailerUrl by remember(itemId) { mutableStateOf<String?>(null) }
        val context = LocalContext.current
        val trailerPlayerPool = remember {
            ((context.applicationContext as GeneratedComponentManagerHolder).generatedComponent() as AppComponent).trailerPlayerPool.get() as TrailerPlayerPool
        }
        BackHandler(enabled = trailerUrl != null) { trailerUrl = null }
        BackHandler(enabled = trailerUrl == null) {
            if (returnToHomeOnBack) navController.navigate("home") { popUpTo("home") { inclusive = true } } else navController.popBackStack()
        }
        // The episode options: Back steps out of the streams, then closes them.
        val episodeOptions by viewModel.episodeStreams.collectAsState()
        val layoutPreferences = remember {
            ((context.applicationContext as GeneratedComponentManagerHolder).generatedComponent() as AppComponent).layoutPreferenceDataStore.get() as LayoutPreferenceDataStore
        }
        val overlayStyle by layoutPreferences.episodeOptionsOverlayStyle.collectAsState(EpisodeOptionsOverlayStyle.BLUR)
        // The layout settings' display options: the cast, the titles like it and the trailer button show only while on.
        val (showCast, showMoreLikeThis, showTrailerButton) = listOf(DisplayToggle.CAST_SECTION, DisplayToggle.MORE_LIKE_THIS, DisplayToggle.TRAILER_BUTTON)
            .map { toggle -> remember(toggle) { layoutPreferences.displayToggle(toggle) }.collectAsState(toggle.defaultValue).value }
        BackHandler(enabled = episodeOptions != null) {
            if (episodeOptions?.showEpisodeStreams == true) viewModel.hideEpisodeStreams() else viewModel.closeEpisodeOptions()
        }
        LaunchedEffect(meta != null) {
            if (playOnLoad && meta != null && meta.videos.isEmpty() && savedState.get<Boolean>("playOnLoadDone") != true) {
                savedState["playOnLoadDone"] = true
                openStream(meta, null)
            }
        }
        val colors = AppThemeLocals.LocalAppColors.current
        Box(Modifier.fillMaxSize()) {
            AsyncImage(
                model = heroBackdropUrl ?: meta?.background,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                alpha = 0.35f,
                modifier = Modifier.fillMaxSize(),
            )
            if (meta == null) {
                Text(
                    state.error ?: stringResource(R.string.details_loading_meta),
                    color = colors.textSecondary,
                    modifier = Modifier.padding(48.dp),
                )
                return@Box
            }
            LazyColumn(
                contentPadding = PaddingValues(48.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                modifier = Modifier.fillMaxSize()
                    .then(if (episodeOptions?.episodeOptionsOverlayStyle == EpisodeOptionsOverlayStyle.BLUR) Modifier.blur(16.dp) else Modifier),
            ) {
                item { Text(meta.name, color = colors.textPrimary, fontSize = 34.sp) }
                item {
                    Text(
                        listOfNotNull(meta.releaseInfo, meta.runtime, meta.genres.joinToString(", ").ifEmpty { null }).joinToString(" · "),
                        color = colors.textSecondary,
                    )
                }
                // Where to watch: the services that stream, rent or sell the title here.
                state.watchProviders?.let { providers -> (providers.flatrate + providers.rent + providers.buy).distinct() }
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { names -> item { Text(names.joinToString(" \u00b7 "), color = colors.textSecondary) } }
                state.mdbListRatings?.let { ratings ->
                    item { Text(mdbListRatingsText(ratings, viewModel.mdbListSettings?.ratingOrder ?: MDBListSettings.DEFAULT_RATING_ORDER), color = colors.textSecondary) }
                }
                meta.description?.let { item { Text(it, color = colors.textPrimary, modifier = Modifier.fillMaxWidth(0.6f)) } }
                item {
                    // Play (a film) or Shuffle (a random episode), the title's lists, and its watched mark.
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        val resume = state.resumeVideoId
                        if (meta.videos.isEmpty()) {
                            Button(onClick = { openStream(meta, null) }) {
                                Text(stringResource(if (resume != null) R.string.details_action_resume else R.string.details_action_play))
                            }
                        } else {
                            meta.videos.firstOrNull { it.id == resume }?.let { video ->
                                Button(onClick = { openStream(meta, video) }) { Text(stringResource(R.string.details_action_resume)) }
                            }
                            Button(onClick = { viewModel.pickShuffleEpisode()?.let { openStream(meta, it) } }) { Text(stringResource(R.string.details_action_shuffle)) }
                            // The series' shuffle setting (kept per title), ticked while on.
                            val shuffle = state.shuffleSettings
                            Button(onClick = { viewModel.updateShuffleSettings(shuffle.copy(enabled = !shuffle.enabled)) }) {
                                Text(stringResource(R.string.details_shuffle_on) + if (shuffle.enabled) " \u2713" else "")
                            }
                        }
                        meta.trailers.firstOrNull { showTrailerButton && it.source?.startsWith("http") == true }?.let { trailer ->
                            Button(onClick = { trailerUrl = trailer.source }) { Text(stringResource(R.string.details_settings_trailers_group)) }
                        }
                        Button(onClick = { viewModel.openCollectionMembership() }) { Text(stringResource(R.string.library_list_picker_title)) }
                        val watched = if (meta.videos.isEmpty()) state.episodeWatchedStates[meta.id] == true
                            else meta.videos.filter { (it.season ?: 0) > 0 }.let { episodes -> episodes.isNotEmpty() && episodes.all { state.episodeWatchedStates[it.id] == true } }
                        Button(
                            onClick = { viewModel.handleEvent(if (meta.videos.isEmpty()) DetailEvent.OnToggleMovieWatched else DetailEvent.OnToggleSeriesWatched) },
                            enabled = !state.isUpdatingWatched,
                        ) {
                            Text(stringResource(if (watched) R.string.media_overlay_mark_unwatched else R.string.media_overlay_mark_watched))
                        }
                    }
                }
                // The cast: a card per member (CastMemberItemContent); a click opens the person page of a member known to TMDB.
                val cast = meta.cast
                if (cast.isNotEmpty() && showCast) item {
                    val castFocus = remember { FocusRequester() }
                    val focusCache = remember { mutableMapOf<Any?, Any?>() }
                    val castState = remember { ItemStateHolder() }
                    val castItem = CastMemberItemContent(
                        cast, null, emptyList<Any>(), castFocus, castFocus, DefaultCardSize.spacing.toFloat(), focusCache, Modifier,
                        DefaultCardSize.width.toFloat(), DefaultCardSize.height.toFloat(),
                        { member -> (member as MetaCastMember).takeIf { it.tmdbId != null }?.let { navController.navigate("cast_detail/${it.tmdbId}/${android.net.Uri.encode(it.name)}") } },
                        0, {}, {}, castState,
                    )
                    LazyRow { items(cast.size) { index -> castItem.invoke(this, index, currentComposer, 0) } }
                }
                // Episodes by season and number; the one the route asks to return to is marked, a
                // watched one is ticked, a long press marks it watched or unwatched, and the options
                // key opens its options.
                items(meta.videos.sortedWith(compareBy({ it.season ?: 0 }, { it.episode ?: 0 }))) { video ->
                    val current = video.season == seasonState.value && video.episode == episodeState.value
                    val watched = state.episodeWatchedStates[video.id] == true
                    Text(
                        listOfNotNull(video.season?.let { "S$it" }, video.episode?.let { "E$it" }, video.title, "\u2713".takeIf { watched }).joinToString(" "),
                        color = if (current) colors.textPrimary else colors.textSecondary,
                        modifier = Modifier.onKeyEvent { event ->
                            val options = event.type == KeyEventType.KeyDown && event.key == Key.Menu
                            if (options) viewModel.openEpisodeOptions(video, overlayStyle)
                            options
                        }.combinedClickable(
                            onClick = { openStream(meta, video) },
                            onLongClick = { viewModel.handleEvent(OnToggleEpisodeWatched(video)) },
                        ).padding(vertical = 4.dp),
                    )
                }
                // More like this: a poster card and its release line per title (MetaPreviewRowLambda); each opens its own page.
                if (state.moreLikeThis.isNotEmpty() && showMoreLikeThis) {
                    item { Text(stringResource(R.string.details_more_like_this), color = colors.textPrimary, fontSize = 22.sp) }
                    item {
                        val firstFocus = remember { FocusRequester() }
                        val handles = remember { mutableMapOf<String, Any?>() }
                        val similarItem = MetaPreviewRowLambda(
                            state.moreLikeThis, null, firstFocus, firstFocus, Modifier, false, null, handles, { _: Any? -> false },
                            { preview: Any? -> (preview as MetaPreview).let { navController.navigate(LaunchRoutes.detail(it.id, it.apiType, null)) } },
                            CardSize(DefaultCardSize.width, DefaultCardSize.height, DefaultCardSize.cornerRadius, DefaultCardSize.focusedScale, DefaultCardSize.spacing),
                            FocusRequester.Default, FocusRequester.Default, { _: Any? -> }, { _: Any? -> }, { _: Any? -> }, null, {}, 0,
                        )
                        LazyRow(horizontalArrangement = Arrangement.spacedBy(DefaultCardSize.spacing.dp)) {
                            items(state.moreLikeThis.size) { index -> similarItem.invoke(this, index, currentComposer, 0) }
                        }
                    }
                }
                // Trakt's comments: a spoiler stays blurred until it is clicked.
                if (state.traktComments.isNotEmpty()) {
                    item { Text(stringResource(R.string.tracking_trakt_comments), color = colors.textPrimary, fontSize = 22.sp) }
                    items(state.traktComments) { review ->
                        var revealed by remember(review.id) { mutableStateOf(!review.hasSpoilerContent) }
                        Text(
                            listOfNotNull(review.userName, review.rating?.let { "$it/10" }).joinToString(" \u00b7 ") + "\n" + review.comment,
                            color = colors.textSecondary,
                            modifier = Modifier.fillMaxWidth(0.6f).combinedClickable(onClick = { revealed = true })
                                .then(if (revealed) Modifier else Modifier.blur(8.dp)).padding(vertical = 4.dp),
                        )
                    }
                }
                // The networks and production companies: one known to TMDB opens its titles (tmdb_entity_browse).
                listOf("network" to meta.networks, "company" to meta.productionCompanies).forEach { (kind, companies) ->
                    if (companies.isEmpty()) return@forEach
                    item {
                        Text(stringResource(if (kind == "network") R.string.meta_networks else R.string.meta_production_companies), color = colors.textPrimary, fontSize = 22.sp)
                    }
                    item {
                        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                            companies.forEach { company ->
                                Button(onClick = {
                                    company.tmdbId?.let { navController.navigate(Routes.entityRoute(it, kind, company.name, meta.apiType)) }
                                }) { Text(company.name) }
                            }
                        }
                    }
                }
            }
            episodeOptions?.let { options ->
                // Behind the options: the page blurred (above), the episode's artwork, or a plain background.
                when (options.episodeOptionsOverlayStyle) {
                    EpisodeOptionsOverlayStyle.ARTWORK -> AsyncImage(
                        model = meta.videos.firstOrNull { it.id == options.episodeStreamsForVideoId }?.thumbnail ?: meta.background,
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        alpha = 0.5f,
                        modifier = Modifier.fillMaxSize(),
                    )
                    EpisodeOptionsOverlayStyle.NONE -> Box(Modifier.fillMaxSize().background(colors.background))
                    EpisodeOptionsOverlayStyle.BLUR -> Unit
                }
                val panelFocus = remember { FocusRequester() }
                val episodesFocus = remember { FocusRequester() }
                val streamsFocus = remember { FocusRequester() }
                LaunchedEffect(options.episodeStreamsForVideoId) { runCatching { panelFocus.requestFocus() } }
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopEnd) {
                    EpisodeStreamsPanel(
                        uiState = options,
                        episodesFocusRequester = episodesFocus,
                        streamsFocusRequester = streamsFocus,
                        onClose = viewModel::closeEpisodeOptions,
                        onBackToEpisodes = viewModel::hideEpisodeStreams,
                        onReloadEpisodeStreams = viewModel::reloadEpisodeStreams,
                        onSeasonSelected = viewModel::selectEpisodesSeason,
                        onAddonFilterSelected = viewModel::selectEpisodeAddonFilter,
                        onEpisodeSelected = viewModel::showEpisodeStreams,
                        onStreamSelected = { stream -> playEpisodeStream(meta, options, stream, viewModel) },
                        modifier = Modifier.focusRequester(panelFocus),
                    )
                }
            }
            trailerUrl?.let { url ->
                CompositionLocalProvider(LocalTrailerPlayerPool provides trailerPlayerPool) {
                    TrailerPlayer(
                        streamUrl = url,
                        trailerKey = meta.trailers.firstOrNull { it.source == url }?.ytId ?: url,
                        isMuted = true,
                        showControls = true,
                        onEnded = { trailerUrl = null },
                        autoPlay = true,
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            }
        }
    }

    /** The stream picked in an episode's options plays that episode in the player, which returns here. */
    private fun playEpisodeStream(meta: Meta, options: PlayerUiState, stream: Stream, viewModel: DetailsViewModel) {
        val url = stream.url ?: return
        viewModel.closeEpisodeOptions()
        val route = LaunchRoutes.player(url, meta.name, meta.id, meta.apiType, options.episodeStreamsForVideoId)
        val episode = listOfNotNull(
            options.episodeStreamsSeason?.let { "season=$it" },
            options.episodeStreamsEpisode?.let { "episode=$it" },
            options.episodeStreamsTitle?.let { "episodeTitle=" + android.net.Uri.encode(it) },
            "returnToDetailOnBack=true",
        )
        navController.navigate(route + (if ('?' in route) "&" else "?") + episode.joinToString("&"))
    }

    private fun openStream(meta: Meta, video: Video?) {
        val route = LaunchRoutes.stream(
            video?.id ?: meta.id, meta.apiType, meta.name, meta.poster, meta.background, meta.logo,
            video?.season, video?.episode, video?.title, meta.id,
        )
        navController.navigate(if (manualSelection) route + (if ('?' in route) "&" else "?") + "manualSelection=true" else route)
    }
}
